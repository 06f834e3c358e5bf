/*
 * Builds layout element views from their parsed descriptions by looking up a creator keyed on the
 * description's runtime class. A static map is filled lazily by init(). The static initializer
 * calls init() once on class load, and getLayoutElement calls it again, so the map is rebuilt on
 * demand after releaseInstance() has cleared it. getLayoutElement picks the creator, uses an
 * LEDefault when no creator is registered, and then hands the description to the new element.
 * Elements are built from a Context alone and only get their data through that final binding step.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.content.Context;
import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.actionconcentrator.LEActionConcentrator;
import com.ralvavan.dp.reader.layoutelements.actions.LEActionFrame;
import com.ralvavan.dp.reader.layoutelements.actions.LEPageActions;
import com.ralvavan.dp.reader.layoutelements.animatedimage.LEAnimatedImage;
import com.ralvavan.dp.reader.layoutelements.animatedslider.LEAnimatedSlider;
import com.ralvavan.dp.reader.layoutelements.draw.LEColorPicker;
import com.ralvavan.dp.reader.layoutelements.draw.LEDraw;
import com.ralvavan.dp.reader.layoutelements.frame.LEFrame;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.layoutelements.imagecomparator.LEImageComparator;
import com.ralvavan.dp.reader.layoutelements.imagescollection.LEImagesCollection;
import com.ralvavan.dp.reader.layoutelements.karaoke.LEHighlight;
import com.ralvavan.dp.reader.layoutelements.karaoke.LEKaraoke;
import com.ralvavan.dp.reader.layoutelements.map.LEMap;
import com.ralvavan.dp.reader.layoutelements.marker.LEMarker;
import com.ralvavan.dp.reader.layoutelements.motioncomposer.LEMotionComposer;
import com.ralvavan.dp.reader.layoutelements.multitrigger.LEMultiTrigger;
import com.ralvavan.dp.reader.layoutelements.pdf.LEBackgroundPDF;
import com.ralvavan.dp.reader.layoutelements.pdf.LEPDF;
import com.ralvavan.dp.reader.layoutelements.physicslight.LEPhysicsLight;
import com.ralvavan.dp.reader.layoutelements.sound.LESound;
import com.ralvavan.dp.reader.layoutelements.specific.LEDefinition;
import com.ralvavan.dp.reader.layoutelements.specific.LEMenu;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;
import com.ralvavan.dp.reader.layoutelements.synopsis.LESynopsis;
import com.ralvavan.dp.reader.layoutelements.text.LEText;
import com.ralvavan.dp.reader.layoutelements.togglebutton.LEToggleButton;
import com.ralvavan.dp.reader.layoutelements.video.LEVideo;
import com.ralvavan.dp.reader.layoutelements.webview.LEWebView;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEActionConcentratorDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEActionFrameDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedImageDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedSliderDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEBackgroundPDFDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEColorPickerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEFrameDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEHighlightDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageComparatorDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEKaraokeDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMotionComposerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMultiTriggerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPageActionsDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPhysicsLightDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESoundDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESynopsisDescription;
import com.ralvavan.dp.reader.model.layoutelements.LETextDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEToggleButtonDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEWebViewDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEDefinitionDescription;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEMenuDescription;

import java.util.HashMap;
import java.util.Map;

public class LayoutElementFactory {

	/**
	 * Registry from description class to creator; null before init() runs and again after
	 * releaseInstance(). Keys are exact classes, and getLayoutElement looks them up with
	 * getClass(), so a subclass of a registered description gets no entry of its own and falls
	 * through to LEDefault.
	 */
	private static Map<Class<? extends LayoutElementDescription>, LEFactoryRunnable> sLayoutElements;

	static {
		// Runs once when the class is loaded, so the registry is ready before the first lookup
		// even if nobody calls init() explicitly.
		init();
	}

	/**
	 * Idempotent: the registry is built only while the map is null, so repeated calls from
	 * getLayoutElement cost a single null check and never replace existing entries.
	 */
	public static void init() {
		// A non-null map is assumed to be complete; entries are only ever added in this block, all
		// in one pass.
		if (sLayoutElements == null) {
			sLayoutElements = new HashMap<Class<? extends LayoutElementDescription>, LEFactoryRunnable>();
			// Each creator builds a new element on every call, so two descriptions of the same
			// type always get separate element instances. A new element type needs its own put
			// here, otherwise its descriptions are rendered by LEDefault.
			sLayoutElements.put(LEFrameDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEFrame(c);
				}
			});

			sLayoutElements.put(LEImageDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEImage(c);
				}
			});

			sLayoutElements.put(LEImageCollectionDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEImagesCollection(c);
				}
			});

			sLayoutElements.put(LEPDFDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEPDF(c);
				}
			});

			sLayoutElements.put(LEActionFrameDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEActionFrame(c);
				}
			});

			sLayoutElements.put(LEWebViewDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEWebView(c);
				}
			});

			sLayoutElements.put(LEMotionComposerDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEMotionComposer(c);
				}
			});

			sLayoutElements.put(LETextDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEText(c);
				}
			});

			sLayoutElements.put(LEVideoDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEVideo(c);
				}
			});

			sLayoutElements.put(LESoundDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LESound(c);
				}
			});

			sLayoutElements.put(LEAnimatedImageDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEAnimatedImage(c);
				}
			});

			sLayoutElements.put(LESubLayoutDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LESubLayout(c);
				}
			});

			sLayoutElements.put(LEKaraokeDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEKaraoke(c);
				}
			});
			// Highlight and karaoke elements have separate keys, so each description type reaches
			// its own element class even though both element classes share a package.
			sLayoutElements.put(LEHighlightDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEHighlight(c);
				}
			});

			sLayoutElements.put(LEMarkerDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEMarker(c);
				}
			});

			sLayoutElements.put(LEToggleButtonDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEToggleButton(c);
				}
			});

			sLayoutElements.put(LEMapDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEMap(c);
				}
			});

			sLayoutElements.put(LEImageComparatorDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEImageComparator(c);
				}
			});

			sLayoutElements.put(LEPhysicsLightDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEPhysicsLight(c);
				}
			});

			sLayoutElements.put(LEActionConcentratorDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEActionConcentrator(c);
				}
			});

			sLayoutElements.put(LEMultiTriggerDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEMultiTrigger(c);
				}
			});

			// Registered apart from the plain PDF entry: because lookup uses the exact class, each
			// description type needs its own key whatever the inheritance between them.
			sLayoutElements.put(LEBackgroundPDFDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEBackgroundPDF(c);
				}
			});

			sLayoutElements.put(LEColorPickerDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEColorPicker(c);
				}
			});

			sLayoutElements.put(LEDrawDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEDraw(c);
				}
			});

			sLayoutElements.put(LEPageActionsDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEPageActions(c);
				}
			});

			sLayoutElements.put(LEAnimatedSliderDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEAnimatedSlider(c);
				}
			});

			sLayoutElements.put(LESynopsisDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LESynopsis(c);
				}
			});

			sLayoutElements.put(LEMenuDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEMenu(c);
				}
			});

			// Last registration; any description class not put into the map before this point is
			// served by the LEDefault fallback in getLayoutElement.
			sLayoutElements.put(LEDefinitionDescription.class, new LEFactoryRunnable() {
				@Override
				public LayoutElement<?> create(Context c) {
					return new LEDefinition(c);
				}
			});
		}
	}

	/**
	 * Returns a new element already bound to the given description, or null only when the chosen
	 * creator throws. The description must be non-null because it is dereferenced before any
	 * check. Example: an LETextDescription that is version managed yields a new LEText whose
	 * description is that same object.
	 */
	public static LayoutElement<? extends LayoutElementDescription> getLayoutElement(LayoutElementDescription layoutElementDescription, Context context) {
		// Rebuilds the registry if releaseInstance() nulled it, so the lookup below never runs
		// against a null map.
		init();
		LayoutElement<? extends LayoutElementDescription> layoutElement = null;

		LEFactoryRunnable factory = null;

		// Descriptions that are not version managed ignore their own type and are always built as
		// a frame. An LEImageDescription with isVersionManaged() false therefore becomes an
		// LEFrame holding an image description.
		if (layoutElementDescription.isVersionManaged()) {
			factory = sLayoutElements.get(layoutElementDescription.getClass());
		}
		else {
			factory = sLayoutElements.get(LEFrameDescription.class);
		}

		// The creator is null only when the description's exact class was never registered.
		if (factory != null) {
			try {
				layoutElement = factory.create(context);
			} catch (Exception e) {
				Log.e("LayoutElementFactory", "Can't create element for class : " + layoutElementDescription.getClass().getName());
				e.printStackTrace();
				return null;
			}
		}
		else {
			// Unregistered description types still get an element, so this path never returns
			// null.
			layoutElement = new LEDefault(context);
		}

		// Constructors only receive the Context, so this call is the single point where the
		// element gets its data; it runs for both the registered and the fallback path.
		layoutElement.setLayoutElementDescription(layoutElementDescription);
		return layoutElement;
	}

	/**
	 * Empties and drops the registry; the next init() or getLayoutElement call rebuilds it with
	 * fresh creators. Elements created earlier are unaffected.
	 */
	public static void releaseInstance() {
		if (sLayoutElements != null) {
			sLayoutElements.clear();
			sLayoutElements = null;
		}
	}
}
