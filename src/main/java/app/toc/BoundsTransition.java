/*
 * Inherits ChangeBounds unchanged, so it animates view bounds exactly as its parent does.
 */
package app.toc;

import android.transition.ChangeBounds;

public class BoundsTransition extends ChangeBounds {
}
