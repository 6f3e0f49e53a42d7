/*
 * Stand-in for the native "talk" library (door station / SIP media engine). It carries the JNI
 * methods of both com.ixdavo.v700.talk and com.ixdavo.evertalk.communication.talk and hands each
 * call to the Java stand-in devices standin.device.V700Device and standin.device.EverTalkDevice,
 * which answer through the callbacks the app registers (talk.event, RecvMsg4Jni.dmsgReceiver).
 */
#include <jni.h>
#include <stdarg.h>

#define V700 "standin/device/V700Device"
#define EVER "standin/device/EverTalkDevice"

static jmethodID find(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *out)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c == NULL)
		return NULL;
	*out = c;
	return (*env)->GetStaticMethodID(env, c, name, sig);
}

static jint call_int(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = find(env, cls, name, sig, &c);
	jint r;
	va_list ap;
	if (m == NULL)
		return -1;
	va_start(ap, sig);
	r = (*env)->CallStaticIntMethodV(env, c, m, ap);
	va_end(ap);
	return r;
}

static void call_void(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = find(env, cls, name, sig, &c);
	va_list ap;
	if (m == NULL)
		return;
	va_start(ap, sig);
	(*env)->CallStaticVoidMethodV(env, c, m, ap);
	va_end(ap);
}

/* com.ixdavo.v700.talk */

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_init(JNIEnv *env, jclass k)
{
	return call_int(env, V700, "init", "()I");
}

JNIEXPORT void JNICALL Java_com_ixdavo_v700_talk_exit(JNIEnv *env, jclass k)
{
	call_void(env, V700, "exit", "()V");
}

JNIEXPORT jstring JNICALL Java_com_ixdavo_v700_talk_to(JNIEnv *env, jclass k, jbyteArray dir, jbyteArray param)
{
	jclass c;
	jmethodID m = find(env, V700, "to", "([B[B)Ljava/lang/String;", &c);
	if (m == NULL)
		return NULL;
	return (jstring)(*env)->CallStaticObjectMethod(env, c, m, dir, param);
}

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_atx(JNIEnv *env, jclass k, jshortArray voice, jint samples)
{
	return call_int(env, V700, "atx", "([SI)I", voice, samples);
}

JNIEXPORT jint JNICALL Java_com_ixdavo_v700_talk_arx(JNIEnv *env, jclass k, jshortArray voice, jint samples)
{
	return call_int(env, V700, "arx", "([SI)I", voice, samples);
}

/* com.ixdavo.evertalk.communication.talk */

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_init(JNIEnv *env, jclass k)
{
	return call_int(env, EVER, "init", "()I");
}

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_to(JNIEnv *env, jclass k, jbyteArray action, jbyteArray xml)
{
	return call_int(env, EVER, "to", "([B[B)I", action, xml);
}

JNIEXPORT void JNICALL Java_com_ixdavo_evertalk_communication_talk_exit(JNIEnv *env, jclass k)
{
	call_void(env, EVER, "exit", "()V");
}

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_setVideoWindow(JNIEnv *env, jclass k, jobject window)
{
	return call_int(env, EVER, "setVideoWindow", "(Ljava/lang/Object;)I", window);
}

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_atx(JNIEnv *env, jclass k, jshortArray a, jint len)
{
	return call_int(env, EVER, "atx", "([SI)I", a, len);
}

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_arx(JNIEnv *env, jclass k, jshortArray a, jint len)
{
	return call_int(env, EVER, "arx", "([SI)I", a, len);
}

JNIEXPORT jint JNICALL Java_com_ixdavo_evertalk_communication_talk_sendImsg(JNIEnv *env, jclass k, jstring number, jstring msg)
{
	return call_int(env, EVER, "sendImsg", "(Ljava/lang/String;Ljava/lang/String;)I", number, msg);
}

JNIEXPORT void JNICALL Java_com_ixdavo_evertalk_communication_talk_setAppMic(JNIEnv *env, jclass k, jfloat mic)
{
	call_void(env, EVER, "setAppMic", "(F)V", (jdouble)mic);
}
