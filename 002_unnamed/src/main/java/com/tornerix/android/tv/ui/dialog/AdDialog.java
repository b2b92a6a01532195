/*
 * Shows one ad as a full-screen dialog fragment. The caller builds it with create(), attaches an
 * OnAdListener and shows it; onViewCreated then loads the cover image with Glide, starts the
 * countdown and wires the touch, close-button and back-key handlers. The back key and close button
 * do nothing until the countdown's onFinish sets isCountdownFinished, so within this class only a
 * tap on the image closes the dialog earlier. That tap opens the ad link, reports the click
 * through AdManager and dismisses. The isCallbackCalled flag, shared by the tap handler and
 * dismiss(), means the listener gets at most one of onAdClicked or onAdClosed per dialog.
 */
package com.tornerix.android.tv.ui.dialog;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.AdInfo;
import com.tornerix.android.tv.utils.AdManager;

import java.util.Locale;

import unnamed.ResourceUtil;

/**
 * 广告对话框
 * 支持倒计时、点击跳转等功能
 */
public class AdDialog extends DialogFragment {

    /**
     * Set only by create(), not through the arguments bundle, so an instance the framework
     * rebuilds on its own has this null. Every use checks for null, and in that case the countdown
     * falls back to 5 seconds.
     */
    private AdInfo.AdResult adResult;
    private OnAdListener listener;
    private CountDownTimer countDownTimer;
    private TextView countdownText;
    private TextView closeButton;
    /**
     * Becomes true only in the timer's onFinish; it gates both the close button and the back key.
     */
    private boolean isCountdownFinished = false;
    /**
     * Whichever of the click path or dismiss() notifies the listener first sets this, so a click
     * followed by dismiss() does not also send onAdClosed.
     */
    private boolean isCallbackCalled = false; // 防止重复调用回调
    
    /**
     * 根据屏幕方向调整广告图片显示方式
     */
    private void adjustAdDisplay(ImageView adImageView) {
        // Orientation is read through the context, so a detached fragment skips the adjustment.
        if (getContext() == null) return;
        
        // Width and height feed only the log line below; the scale choice rests on isLand alone.
        int screenWidth = ResourceUtil.getScreenWidth(getContext());
        int screenHeight = ResourceUtil.getScreenHeight(getContext());
        boolean isPortrait = !ResourceUtil.isLand(getContext());
        
        android.util.Log.d("AdDialog", String.format(Locale.getDefault(), 
            "Screen: %dx%d, Portrait: %s", screenWidth, screenHeight, isPortrait));
        
        // Portrait letterboxes the whole image and paints the root black to fill the bars.
        // Landscape crops the image to fill the screen and leaves the background as it is.
        if (isPortrait) {
            // 竖屏：使用CENTER_INSIDE确保图片完整显示
            adImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            android.util.Log.d("AdDialog", "Using CENTER_INSIDE for portrait mode");
            
            // 竖屏时添加黑色背景以填充空白区域
            View rootView = getView();
            if (rootView != null) {
                rootView.setBackgroundColor(0xFF000000); // 纯黑色背景
            }
        } else {
            // 横屏：使用CENTER_CROP填充整个屏幕
            adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            android.util.Log.d("AdDialog", "Using CENTER_CROP for landscape mode");
        }
    }

    public interface OnAdListener {
        void onAdClosed();

        void onAdClicked();
    }

    /**
     * The only place adResult is assigned, so dialogs should be built through this rather than the
     * constructor.
     */
    public static AdDialog create(AdInfo.AdResult adResult) {
        AdDialog dialog = new AdDialog();
        dialog.adResult = adResult;
        return dialog;
    }

    public void setOnAdListener(OnAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏样式，去掉标题栏
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // API 22 and below use the device-default full-screen theme, newer versions the black
            // no-title full-screen theme. Both drop the title bar so the ad fills the display.
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ad, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so onTick and onFinish no longer write to views that are being torn
        // down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 初始化视图组件
        ImageView adImage = view.findViewById(R.id.ad_image);
        countdownText = view.findViewById(R.id.countdown_text);
        closeButton = view.findViewById(R.id.btn_close);

        // 根据屏幕方向调整广告图片显示
        adjustAdDisplay(adImage);

        // 设置广告图片
        if (adResult != null && adResult.getAdsCover() != null) {
            android.util.Log.d("AdDialog", "Loading ad image: " + adResult.getAdsCover());
            
            // 使用Glide加载广告图片
            Glide.with(this)
                .load(adResult.getAdsCover())
                .listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, 
                                              Object model, 
                                              com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, 
                                              boolean isFirstResource) {
                        android.util.Log.e("AdDialog", "Failed to load ad image", e);
                        return false; // 返回false让Glide继续处理错误
                    }
                    
                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, 
                                                 Object model, 
                                                 com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, 
                                                 com.bumptech.glide.load.DataSource dataSource, 
                                                 boolean isFirstResource) {
                        android.util.Log.d("AdDialog", "Ad image loaded successfully");
                        return false; // 返回false让Glide继续处理资源
                    }
                })
                .into(adImage);
        } else {
            // Without a cover URL the dialog still runs the countdown and all handlers, only
            // without an image.
            android.util.Log.w("AdDialog", "Ad result or cover URL is null");
        }

        // 启动倒计时
        startCountdown();

        // 设置广告图片点击事件
        adImage.setOnTouchListener((v, event) -> {
            // Acts on finger lift. Because this listener sits on the image, a lift over the
            // visible close button is checked first and passed on, so the button's own click
            // handler runs.
            if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                // 检查触摸点是否在关闭按钮区域内
                if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
                    // Bounds are compared in raw screen coordinates and are inclusive at both
                    // edges. With the button at (1700, 40) and 120x60 in size, a lift at x 1700 to
                    // 1820 and y 40 to 100 is left to the button.
                    int[] buttonLocation = new int[2];
                    closeButton.getLocationOnScreen(buttonLocation);
                    
                    float touchX = event.getRawX();
                    float touchY = event.getRawY();
                    
                    // 检查触摸点是否在关闭按钮区域内
                    if (touchX >= buttonLocation[0] && touchX <= buttonLocation[0] + closeButton.getWidth() &&
                        touchY >= buttonLocation[1] && touchY <= buttonLocation[1] + closeButton.getHeight()) {
                        // 在关闭按钮区域内，不处理广告点击，让按钮自己处理
                        android.util.Log.d("AdDialog", "Touch detected on close button area, ignoring ad click");
                        return false; // 让事件继续传递到关闭按钮
                    }
                }
                
                // 不在关闭按钮区域，处理广告点击
                if (adResult != null && adResult.getAdsUrl() != null) {
                    android.util.Log.d("AdDialog", "Ad clicked, opening URL: " + adResult.getAdsUrl());

                    // 打开广告链接
                    AdManager.getInstance().openAdUrl(requireContext(), adResult.getAdsUrl());

                    // 上报点击日志
                    AdManager.getInstance().reportAdClick(requireContext(), adResult.getLogReportUrl());

                    // 通知监听器（确保只调用一次）
                    if (listener != null && !isCallbackCalled) {
                        isCallbackCalled = true;
                        listener.onAdClicked();
                    }

                    // The click path has already set isCallbackCalled when a listener exists, so
                    // this dismiss() closes the dialog without also sending onAdClosed.
                    dismiss();
                    v.performClick();
                }
            }
            // Always false, so this listener never consumes the touch and the view's normal click
            // handling still receives it.
            return false;
        });
        
        // 保留OnClickListener作为备用
        adImage.setOnClickListener(v -> {
        });

        // 设置关闭按钮点击事件
        closeButton.setOnClickListener(this::onCloseButtonClick);

        // 设置返回键监听
        if (getDialog() != null) {
            // Every back-key event is consumed, so back never cancels the dialog; it only closes
            // it once the countdown has finished.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isCountdownFinished) {
                        dismiss();
                    }
                    return true; // 消费掉返回键事件
                }
                return false;
            });
        }
    }

    private void startCountdown() {
        // Seconds come from the ad's countdown string; for example "8" gives 8000 ms. A missing
        // result uses 5 seconds.
        int countdownSeconds = adResult != null ? adResult.getCountdownInt() : 5;
        long countdownMillis = countdownSeconds * 1000L;

        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 7980 ms left shows 7.
                int seconds = (int) (millisUntilFinished / 1000);
                if (countdownText != null) {
                    countdownText.setText(String.format(Locale.getDefault(), "广告%d秒倒计时", seconds));
                }
            }

            @Override
            public void onFinish() {
                // The flag is set before the view updates, so the back key and close button start
                // working even if those views are gone.
                isCountdownFinished = true;
                if (countdownText != null) {
                    countdownText.setText("按返回键关闭");
                }
                if (closeButton != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }

    private void onCloseButtonClick(View v) {
        // Clicks before the countdown ends are ignored.
        if (isCountdownFinished) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The close button, the back key and the ad-click path all close the dialog through here,
        // so the onAdClosed notification is handled in one place.
        android.util.Log.d("AdDialog", "dismiss() called, isCallbackCalled: " + isCallbackCalled);
        // 通知监听器广告关闭（确保只调用一次）
        if (listener != null && !isCallbackCalled) {
            isCallbackCalled = true;
            android.util.Log.d("AdDialog", "Calling onAdClosed()");
            listener.onAdClosed();
        }
        // The dialog closes whether or not a notification was sent.
        super.dismiss();
    }
}
