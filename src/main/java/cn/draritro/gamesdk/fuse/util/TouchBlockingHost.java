package cn.draritro.gamesdk.fuse.util;

/**
 * The owner a {@link ConsumeTouchListener} is built with; the listener never reads it.
 */
interface TouchBlockingHost {
}
