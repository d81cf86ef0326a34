/*
 * Lets the pullable view decide for itself where a PullLayout may begin a drag.
 */
package lib.pulllayout.listener;

/**
 * A view that tells a PullLayout whether its head or foot may be pulled now, that is whether it
 * is scrolled to its top or to its bottom.
 */
public interface VerifyTipClickListener {
    boolean canPullHead();

    boolean canPullFoot();
}
