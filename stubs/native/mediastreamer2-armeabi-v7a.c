/*
 * Stand-in for the native media engine "mediastreamer2-armeabi-v7a" that
 * com.ixdavo.evertalk.communication.talk loads before "talk". The app calls nothing in it
 * directly; the stand-in talk library does the work, so this one only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
