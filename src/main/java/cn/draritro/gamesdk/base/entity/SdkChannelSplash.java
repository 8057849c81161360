package cn.draritro.gamesdk.base.entity;

import android.view.View;
import android.view.ViewGroup;

/**
 * A channel's splash view and how to lay it out.
 */
public class SdkChannelSplash {
    public final View view;
    public ViewGroup.LayoutParams layoutParams;

    public SdkChannelSplash(View view) {
        this.view = view;
    }
}
