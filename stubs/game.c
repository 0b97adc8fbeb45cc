/*
 * Stand-in for the native game engine (libgame.so): it has no game, it logs each call that
 * the Java side makes into it through android.util.Log under the tag "engine".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxMessages_SendMessageToNativeI(JNIEnv *env, jclass cls, jint type, jint content)
{
	char line[64];
	snprintf(line, sizeof line, "%d,%d", type, content);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxMessages_SendMessageToNativeS(JNIEnv *env, jclass cls, jint type, jstring content)
{
	char line[4096];
	const char *s = (*env)->GetStringUTFChars(env, content, NULL);
	snprintf(line, sizeof line, "%d,%s", type, s);
	(*env)->ReleaseStringUTFChars(env, content, s);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_peldelin_AddOn_GTActivity_playVideoOnComplete(JNIEnv *env, jclass cls, jint result)
{
	char line[64];
	snprintf(line, sizeof line, "playVideoOnComplete(%d)", result);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_peldelin_AddOn_GTActivity_returnSuccess(JNIEnv *env, jclass cls, jint success)
{
	char line[64];
	snprintf(line, sizeof line, "returnSuccess(%d)", success);
	logLine(env, line);
}
