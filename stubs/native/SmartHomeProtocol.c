/*
 * Stand-in for the native "SmartHomeProtocol" library (smart-home gateway / IoT link) behind
 * com.ixdavo.smart.jni.jni. Each to(event, json) goes to the Java stand-in device
 * standin.device.SmartGatewayDevice, which answers through com.ixdavo.smart.jni.RecvMsg.dmsgReceiver.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_ixdavo_smart_jni_jni_to(JNIEnv *env, jclass k, jint event, jstring json)
{
	jclass c = (*env)->FindClass(env, "standin/device/SmartGatewayDevice");
	jmethodID m;
	if (c == NULL)
		return -1;
	m = (*env)->GetStaticMethodID(env, c, "to", "(ILjava/lang/String;)I");
	if (m == NULL)
		return -1;
	return (*env)->CallStaticIntMethod(env, c, m, event, json);
}
