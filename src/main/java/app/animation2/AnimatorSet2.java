package app.animation2;

public class AnimatorSet2 {
    public AnimatorSet2() {
    }
    public void playSequentially(app.animation2.Animator2 p0) {
    }
    public Object playSequentially(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void playTogether(app.animation2.Animator2[] p0) {
    }
    public void playTogether(app.animation2.ObjectAnimator2 p0) {
    }
    public Object playTogether(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
