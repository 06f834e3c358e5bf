/*
 * Animates a collapsible settings menu by fading the menu container's children in or out one after
 * another with an AnimationSequence alpha sequence. Component views start invisible. Showing makes
 * each child visible as its step starts, and hiding makes each child invisible as its step
 * completes. When the whole sequence ends, it updates the shared menuVisibility state, the
 * anchored view's selection and the controller. A close requested while the menu was still opening
 * is carried out once the fade-in finishes.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.ui.AnimationSequence;

public class EPubCollapsibleSettingView extends CollapsibleSettingView
{
    public EPubCollapsibleSettingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public EPubCollapsibleSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EPubCollapsibleSettingView(Context context)
    {
        super(context);
    }

    @Override
    protected View createComponentView(AnchoredSettingComponent component)
    {
        View result = super.createComponentView(component);
        // New component views start invisible so that the fade-in sequence reveals them, instead
        // of them appearing at full opacity before their step runs.
        result.setVisibility(View.INVISIBLE);
        return result;
    }

    @Override
    protected void menuButtonAnimation(final AnchoredSettingComponent comp, final ViewGroup view, final boolean show)
    {
        controller.closeBubble();

        final int size = view.getChildCount();
        final View[] children = new View[size];
        // Showing walks the children from last to first, and hiding walks them from first to last.
        // With three children, the show order is 2, 1, 0 and the hide order is 0, 1, 2.
        if (show) {
            for (int i=0; i<size; i++) {
                children[i] = view.getChildAt(size-1-i);
            }
        } else {
            for (int i=0; i<size; i++) {
                children[i] = view.getChildAt(i);
            }
        }

        AnimationSequence seq = AnimationSequence.createAlphaAnimationSequence(children, new AnimationSequence.Listener() {
            @Override
            public void onStepStarted(int position, View view) {
                if (show) {
                    view.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onStepComplete(int position, View view) {
                if (!show) {
                    view.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onTaskComplete() {
                if (show) {
                    // getAndSet records SHOWN and returns the previous state in one step. If a
                    // close was requested during the fade-in (MARKED_FOR_CLOSE), the menu starts
                    // closing as soon as it is shown.
                    boolean close = menuVisibility.getAndSet(MenuVisibility.SHOWN) == MenuVisibility.MARKED_FOR_CLOSE;
                    comp.getAnchoredView().setSelected(true);
                    if (close) {
                        closeMenu(comp);
                    }
                } else {
                    menuVisibility.set(MenuVisibility.HIDDEN);
                    // The container becomes GONE only after every child has faded out, so it stops
                    // taking layout space without cutting the animation short.
                    view.setVisibility(GONE);
                    controller.closeBubble();
                    comp.getAnchoredView().setSelected(false);
                    controller.unselectActive();

                    finishClosing();
                }
            }
        },
        120L, 60L, show);

        // When showing, the container is made visible and the settings are loaded before the
        // sequence starts. When hiding, the settings are stored before the fade-out begins.
        if (show) {
            view.setVisibility(View.VISIBLE);
            controller.getSettingsManager().load();
        } else {
            controller.getSettingsManager().store();
        }

        seq.start();
        if (show) {
            // The buttons container is redrawn after the sequence starts so that the newly visible
            // menu is drawn.
            View parent = findViewById(R.id.setting_buttons_container);
            parent.invalidate();
        }

    }

}
