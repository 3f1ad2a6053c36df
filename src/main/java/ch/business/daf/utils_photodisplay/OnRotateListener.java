/*
 * Callback taking a rotation angle plus the x and y point.
 */
package ch.business.daf.utils_photodisplay;

interface OnRotateListener {

    void onRotate(float angle, float x, float y);
}
