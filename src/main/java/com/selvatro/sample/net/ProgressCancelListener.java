/*
 * Declares one no-argument callback, onCancelProgress, which implementers use to receive a
 * progress-cancel event.
 */
package com.selvatro.sample.net;

public interface ProgressCancelListener {

    public abstract void onCancelProgress();
}
