/*
 * Stand-in for the native engine libT3K.so, which is not part of this project. It exports only the
 * natives that the Java shell calls, holds no game, and reports each call with what it received
 * through the engine's own log call, t3kMain.PrintDebug.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass main = (*env)->FindClass(env, "com/pellavio/t3k/t3kMain");
	jmethodID printDebug = (*env)->GetStaticMethodID(env, main, "PrintDebug", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, main, printDebug, (*env)->NewStringUTF(env, line));
	(*env)->DeleteLocalRef(env, main);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_t3kMain_nativeInit(JNIEnv *env, jclass cls)
{
	report(env, "engine: t3kMain.nativeInit()");
}

JNIEXPORT jint JNICALL Java_com_pellavio_t3k_t3kMain_nativeCanInterrupt(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeCanInterrupt() = 1");
	return 1;
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_t3kMain_nativeOnKeyDown(JNIEnv *env, jclass cls, jint keyCode)
{
	report(env, "engine: nativeOnKeyDown(%d)", keyCode);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_t3kMain_nativeOnKeyUp(JNIEnv *env, jclass cls, jint keyCode)
{
	report(env, "engine: nativeOnKeyUp(%d)", keyCode);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_t3kMain_nativeOrientation(JNIEnv *env, jclass cls, jfloat pitch, jfloat roll, jfloat azimuth)
{
	report(env, "engine: nativeOrientation(%g, %g, %g)", pitch, roll, azimuth);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_t3kMain_nativeAccelerator(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	report(env, "engine: nativeAccelerator(%g, %g, %g)", x, y, z);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_GameRenderer_nativeInit(JNIEnv *env, jclass cls, jint manufacture, jint w, jint h, jstring version)
{
	const char *text = version ? (*env)->GetStringUTFChars(env, version, NULL) : NULL;
	report(env, "engine: GameRenderer.nativeInit(%d, %d, %d, %s)", manufacture, w, h, text ? text : "null");
	if (text)
	{
		(*env)->ReleaseStringUTFChars(env, version, text);
	}
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_GameRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h)
{
	report(env, "engine: nativeResize(%d, %d)", w, h);
}

JNIEXPORT void JNICALL Java_com_pellavio_t3k_GameRenderer_nativeRender(JNIEnv *env, jclass cls)
{
	report(env, "engine: nativeRender()");
}
