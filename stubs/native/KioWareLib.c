/* Stand-in for the native library KioWareLib (not in the sources) behind internal.Internal: a
 * reversible byte cipher for BFE/BFD and CCEP32/CCDP32 and a system code from the hardware ids.
 * It validates nothing: every licence, install code and challenge answer is refused. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(name) Java_com_cyroria_kioware_client_mobile_internal_Internal_##name
#define ERR_SYSCODE 4
#define ERR_LIC 7

static unsigned int fnv(const jbyte *data, jsize len, unsigned int seed)
{
	unsigned int h = 2166136261u ^ seed;
	for (jsize i = 0; i < len; i++)
		h = (h ^ (unsigned char) data[i]) * 16777619u;
	return h;
}

/* each byte is xored with a keystream that runs on from the plain byte before it */
static jbyteArray cipher(JNIEnv *env, jbyteArray in, int decrypt)
{
	if (in == NULL)
		return NULL;
	jsize len = (*env)->GetArrayLength(env, in);
	jbyte *buf = (*env)->GetByteArrayElements(env, in, NULL);
	unsigned char prev = 0x5a;
	for (jsize i = 0; i < len; i++) {
		unsigned char c = (unsigned char) buf[i];
		unsigned char out = c ^ (unsigned char) (prev * 31 + i * 7 + 0x3c);
		prev = decrypt ? out : c;
		buf[i] = (jbyte) out;
	}
	jbyteArray res = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, res, 0, len, buf);
	(*env)->ReleaseByteArrayElements(env, in, buf, JNI_ABORT);
	return res;
}

static jstring syscode(JNIEnv *env, int version, jbyteArray hwid)
{
	char text[32];
	unsigned int h = 0;
	if (hwid != NULL) {
		jsize len = (*env)->GetArrayLength(env, hwid);
		jbyte *buf = (*env)->GetByteArrayElements(env, hwid, NULL);
		h = fnv(buf, len, (unsigned int) version);
		(*env)->ReleaseByteArrayElements(env, hwid, buf, JNI_ABORT);
	}
	snprintf(text, sizeof text, "%04X-%04X", h >> 16, h & 0xffff);
	return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jint JNICALL FN(GetLibVersion)(JNIEnv *env, jclass c) { return 4; }
JNIEXPORT jstring JNICALL FN(GetSysCode)(JNIEnv *env, jclass c, jbyteArray hwid) { return syscode(env, 0, hwid); }
JNIEXPORT jstring JNICALL FN(GetVersionedSysCode)(JNIEnv *env, jclass c, jint v, jbyteArray hwid) { return syscode(env, v, hwid); }
JNIEXPORT jstring JNICALL FN(GetVersionedSysCode2)(JNIEnv *env, jclass c, jint v, jbyteArray hwid) { return syscode(env, v + 1000, hwid); }

JNIEXPORT jstring JNICALL FN(GenerateEncrChallenge)(JNIEnv *env, jclass c, jboolean correctVersion)
{
	char text[16];
	srand((unsigned int) time(NULL) ^ (unsigned int) clock());
	snprintf(text, sizeof text, "%08X", (unsigned int) rand());
	return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jboolean JNICALL FN(ValidateEncrResponse)(JNIEnv *env, jclass c, jstring challenge, jstring response) { return JNI_FALSE; }
JNIEXPORT jbyte JNICALL FN(ValidateSysCode)(JNIEnv *env, jclass c, jstring installCode, jbyteArray hwid) { return ERR_SYSCODE; }
JNIEXPORT jbyte JNICALL FN(ValidateLicense)(JNIEnv *env, jclass c, jstring lic, jbyteArray hwid, jint a, jint b, jint d, jstring e) { return ERR_LIC; }
JNIEXPORT jboolean JNICALL FN(BackdoorChallenge)(JNIEnv *env, jclass c, jint year, jint month) { return JNI_FALSE; }
JNIEXPORT jbyte JNICALL FN(GetLicenseProperties)(JNIEnv *env, jclass c, jstring lic, jintArray out) { return ERR_LIC; }
JNIEXPORT jint JNICALL FN(GetLicenseVersion)(JNIEnv *env, jclass c, jstring lic) { return -1; }

JNIEXPORT jbyteArray JNICALL FN(BFE)(JNIEnv *env, jclass c, jbyteArray in) { return cipher(env, in, 0); }
JNIEXPORT jbyteArray JNICALL FN(BFD)(JNIEnv *env, jclass c, jbyteArray in) { return cipher(env, in, 1); }
JNIEXPORT jbyteArray JNICALL FN(CCEP32)(JNIEnv *env, jclass c, jbyteArray in, jint len, jint isSamsung) { return cipher(env, in, 0); }
JNIEXPORT jbyteArray JNICALL FN(CCDP32)(JNIEnv *env, jclass c, jbyteArray in) { return cipher(env, in, 1); }
