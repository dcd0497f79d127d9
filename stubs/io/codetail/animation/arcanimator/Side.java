// Stand-in for the arcanimator library (com.github.asyl.animation:arcanimator), which
// material-sheet-fab needs and no registry serves: the side of the straight path that the arc
// bows out to.
package io.codetail.animation.arcanimator;

public enum Side {
    LEFT, RIGHT
}
