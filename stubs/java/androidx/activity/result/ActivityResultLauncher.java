/*
 * Stand-in for androidx.activity 1.2's ActivityResultLauncher, absent from the androidx.activity 1.0 of this build:
 * PictureSelector names it in a forResult overload, and javac needs the type to pick forResult(int). Nothing uses it.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
}
