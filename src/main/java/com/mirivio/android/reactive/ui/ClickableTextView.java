package com.mirivio.android.reactive.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import io.reactivex.Observable;

/**
 * A text view used as a button, whose clicks come as a stream.
 */
public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Emits the view on each click while subscribed; the view takes one subscriber at a time, as
     * it has one click listener.
     */
    public Observable<Object> clickEvents() {
        return Observable.create(emitter -> {
            setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> setOnClickListener(null));
        });
    }
}
