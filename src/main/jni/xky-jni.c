/*
 * libxky-jni: the native half of com.talvovan.common.JNILib.
 *
 * xw, hz2 and sql look up texts that the sources do not hold: each returns an empty string.
 * sexkou is the card mini-game's rule: a card (1..13) either fits a wish (0..3) or not.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_talvovan_common_JNILib_xw(JNIEnv *env, jclass cls, jint a, jint b)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_talvovan_common_JNILib_hz2(JNIEnv *env, jclass cls, jint a, jint b)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_talvovan_common_JNILib_sql(JNIEnv *env, jclass cls, jint a, jint b)
{
	return (*env)->NewStringUTF(env, "");
}

/* The thirteen cards fall into four poses in turn (1, 5, 9, 13 are pose 0; 2, 6, 10 pose 1 ...):
 * 1 when the card's pose is the wish, else 0. */
JNIEXPORT jint JNICALL Java_com_talvovan_common_JNILib_sexkou(JNIEnv *env, jclass cls, jint card, jint wish)
{
	return (card - 1) % 4 == wish ? 1 : 0;
}
