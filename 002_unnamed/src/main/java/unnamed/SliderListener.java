/*
 * One Slider change listener whose behaviour is picked by type. owner, view, consumer and extra
 * hold different objects in each case and are cast on each call. Every case ignores changes not
 * made by the user, converts the raw position with SliderUtil.toValue, passes the value to a
 * consumer, updates a label and then has the owner reapply its settings. The first constructor
 * stores holder in view, so its arguments land in different fields than those of the second
 * constructor.
 */
package unnamed;

import android.widget.TextView;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

public final class SliderListener implements Slider.OnChangeListener {

public final byte type;

public final Object owner;

public final Object consumer;

public final Object view;

public final Object extra;

public SliderListener(OnNavigationListener owner, Consumer consumer, SliderHolder holder, Object extra, byte type) {
  this.type = type;
  this.owner = owner;
  this.consumer = consumer;
  this.view = holder;
  this.extra = extra;
}

public SliderListener(Object owner, Object view, Object consumer, Object extra, byte type) {
  this.type = type;
  this.owner = owner;
  this.view = view;
  this.consumer = consumer;
  this.extra = extra;
}

@Override
public final void onValueChange(Slider slider, float rawValue, boolean fromUser) {  

byte type = this.type;
Object extra = this.extra;
Object view = this.view;
Object consumer = this.consumer;
Object owner = this.owner;

switch (type) {
case 0:

AudioEffectController controller;

// Case 0 deactivates the controller first and rounds the value before it reaches the IntConsumer:
// 2.6 becomes 3, and 2.5 also becomes 3.
controller = (AudioEffectController) owner;

if (fromUser) {
controller.setActive(false);
float value0 = SliderUtil.toValue(slider, rawValue);
((SliderHolder) view).valueText.setText(((LabelFormatter) consumer).getFormattedValue(value0));
((IntConsumer) extra).accept(Math.round(value0));
controller.reapplyEffects();
} 
return;
case 1:

Consumer consumer5;

TextView textView;

Updater updater2;

Function function2;

updater2 = (Updater) owner;

// In case 1, view holds the Consumer and consumer holds the TextView, so the constructor arguments
// must follow this layout.
consumer5 = (Consumer) view;

textView = (TextView) consumer;

function2 = (Function) extra;

if (fromUser) {
float value1 = SliderUtil.toValue(slider, rawValue);
consumer5.accept(value1);
textView.setText((CharSequence) function2.apply(Float.valueOf(value1)));
updater2.apply();
} 
return;
case 2:

Consumer consumer3;

SliderHolder holder1;

EffectUpdater updater1;

consumer3 = (Consumer) consumer;

holder1 = (SliderHolder) view;

updater1 = (EffectUpdater) owner;

CancelNotifier notifier1 = (CancelNotifier) extra;
if (fromUser) {
float value2 = SliderUtil.toValue(slider, rawValue);
consumer3.accept(value2);
holder1.valueText.setText(notifier1.format(value2));
updater1.apply();
} 
return;
default:


// Any type above 2 lands here: the player is deactivated, and the value is applied and labelled,
// before the video config may be rewritten and apply runs.
PlayerController2 player1 = (PlayerController2) owner;

Consumer consumer4 = (Consumer) consumer;

SliderHolder holder2 = (SliderHolder) view;

String key1 = (String) extra;

if (!fromUser) return;

player1.setActive(false);
float value3 = SliderUtil.toValue(slider, rawValue);
consumer4.accept(value3);
holder2.valueText.setText(PlayerController2.formatValue(key1, value3));

// Preset 13 is the custom preset built from the current slider values
if (!Prefers.getBoolean("video_enabled") || (int) Math.min(13L, Math.max(Prefers.getInt("video_preset", 1), 0L)) != 13) {
// The clamp keeps the stored preset within 0 to 13, so a stored 20 reads as 13. When video is off
// or another preset is active, the current slider values are saved as a new config and preset 13
// is selected. If preset 13 is already active, only apply runs.
EffectSliders sliders = player1.sliders;
VideoConfig config = Logger2.getConfig();

// In auto mode, shadow and temperature keep their stored config values instead of their slider
// values; sharpness keeps its stored value only in auto mode with the renderer disabled.
float shadow2 = player1.isAutoMode() ? config.shadow : ((SliderHolder) sliders.shadow).slider.getValue();
float temperature2 = player1.isAutoMode() ? config.temperature : ((SliderHolder) sliders.temperature).slider.getValue();
float sharpness2 = player1.isAutoMode() && !player1.host.player.getRenderer().isEnabled() ? config.sharpness : ((SliderHolder) sliders.sharpness).slider.getValue();

Logger2.setConfig(
VideoConfig.create(
((SliderHolder) sliders.saturation).slider.getValue(),
((SliderHolder) sliders.contrast).slider.getValue(),
((SliderHolder) sliders.brightness).slider.getValue(),
sharpness2,
shadow2,
((SliderHolder) sliders.gamma).slider.getValue(),
((SliderHolder) sliders.hue).slider.getValue(),
temperature2));
Logger2.setPreset(13);
player1.updatePresetLabel();
player1.updateSliders();
} 

player1.apply();
return;
}}
}
