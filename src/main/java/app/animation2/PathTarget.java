package app.animation2;

/**
 * What a PathAnimator moves along its path.
 */
public interface PathTarget {
    void setX(float x);

    void setY(float y);

    void setRotation(float degrees);
}
