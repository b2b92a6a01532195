/*
 * Plays media cast to this device. initView builds the player chain and binds its player to the
 * view with the built-in controls turned off. It then shows the title from the name extra.
 * initEvent wires seven action views to CastActivityClickHandler kinds 0 to 6. initData starts the
 * url extra from position 0. The same controller is used to replay from savedPosition and is
 * released when the screen is destroyed.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;

import unnamed.CastActivityClickHandler;
import unnamed.CastController;
import unnamed.CastPlayers;
import unnamed.ControlBinding;
import unnamed.LayoutBinding;
import unnamed.MetadataCodec;
import unnamed.ResourceUtil;
import unnamed.SubtitleBinding;

/**
 * The screen of a cast received by this device: plays the extra "url" with the title "name". Its action row
 * (CastActivityClickHandler): play/pause, reset (open again from the position), info, restart, scale, speed
 * and back. The DLNA renderer's Play opens it (DlnaAVTransport, whose Pause, Stop and Seek act on its player).
 */
public class CastActivity extends BaseActivity {

    public MetadataCodec binding;
    public CastPlayers players;
    /**
     * An index into the select_scale string array, so it must stay below that array's length or
     * refreshControls throws.
     */
    public int scaleIndex;
    /**
     * onReset restarts from this position; it stays at 0 until something sets it.
     */
    public long savedPosition;

    @Override
    protected ViewBinding getBinding() {
        // Assigns the field as it returns, so binding is set before initView reads it.
        return binding = MetadataCodec.inflate(getLayoutInflater());
    }

    private LayoutBinding actions() {
        // The action row sits inside the control layout; both casts must match the inflated
        // layout's types.
        return (LayoutBinding) ((ControlBinding) binding.controlLayout).actionLayout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The controller gets this activity, and the players wrapper is built around it; every
        // later call goes through players.controller.
        players = new CastPlayers(new CastController(this));
        ((PlayerView) binding.playerView).setPlayer(players.controller.player);
        ((PlayerView) binding.playerView).setUseController(false);
        ((MaterialTextView) ((SubtitleBinding) binding.infoLayout).titleText).setText(getIntent().getStringExtra("name"));
        // Runs after players exists, because the speed text reads it from the controller.
        refreshControls();
    }

    @Override
    protected void initEvent() {
        // Kinds 0 to 6 map to scale, speed, then the first, second, third, title and last views,
        // matching the order in the class comment.
        actions().fourthView.setOnClickListener(new CastActivityClickHandler(this, 0));
        actions().searchView.setOnClickListener(new CastActivityClickHandler(this, 1));
        actions().firstView.setOnClickListener(new CastActivityClickHandler(this, 2));
        actions().secondView.setOnClickListener(new CastActivityClickHandler(this, 3));
        actions().thirdView.setOnClickListener(new CastActivityClickHandler(this, 4));
        actions().titleView.setOnClickListener(new CastActivityClickHandler(this, 5));
        actions().lastView.setOnClickListener(new CastActivityClickHandler(this, 6));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first play always starts at 0; only onReset uses a saved position.
        players.controller.start(getIntent().getStringExtra("url"), 0);
    }

    // Opens the cast address again from the saved position.
    public void onReset() {
        // Reuses the url the controller last started, not the intent extra.
        players.controller.start(players.controller.url, savedPosition);
    }

    // The scale and speed texts of the action row.
    public void refreshControls() {
        ((MaterialTextView) actions().fourthView).setText(ResourceUtil.getStringArray(R.array.select_scale)[scaleIndex]);
        ((CustomUpDownView) actions().searchView).setText(players.controller.getDisplayText());
    }

    // The other controls: back closes the screen; play/pause toggles the player.
    public static void onViewClicked(CastActivity activity, View view) {
        if (view.getId() == R.id.back) {
            activity.finish();
            return;
        }
        // Toggles on playWhenReady rather than isPlaying, so a buffering player counts as playing
        // and a click pauses it.
        if (activity.players.controller.player.getPlayWhenReady()) activity.players.controller.player.pause();
        else activity.players.controller.player.play();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        players.controller.release();
        super.onDestroy();
    }
}
