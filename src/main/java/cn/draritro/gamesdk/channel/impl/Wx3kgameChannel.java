/*
 * Names the channel "wx3kgame" and turns off exit support; everything else is inherited from
 * ImplChannelBase.
 */
package cn.draritro.gamesdk.channel.impl;

public class Wx3kgameChannel extends ImplChannelBase {


    @Override
    public String getChannelName() {
        return "wx3kgame";
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }
}
