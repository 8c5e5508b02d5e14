/*
 * Describes 3D rotation, translation and pivot values, each computed from an animation's progress
 * fraction.
 */
package app.animation.transform;

public interface AnimationTransform {

    float rotateX(float at);
    float rotateY(float at);
    float rotateZ(float at);
    float translateX(float at);
    float translateY(float at);
    float translateZ(float at);
    float pivotX(float at);
    float pivotY(float at);

}
