// Stand-in for ViewAnimator (com.github.florent37.viewanimator), written for this project from its calls; not the library.
package com.github.florent37.viewanimator;

public class AnimationListener {
    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
