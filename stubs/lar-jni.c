/*
 * Stand-in for lar-jni, the native game that larjni loads and drives (not the game itself).
 * It keeps the screen size from startC and the last touch from eventC; runC fills the frame
 * (blank, with a mark at the last touch) and returns the frame delay; every other call is
 * reported on standard error.
 */
#include <jni.h>
#include <stdio.h>

#define FRAME_DELAY	50
#define MARK		4
#define BLANK		0xffff
#define MARK_COLOR	0xf800

static int width, height;
static int touchX = -1, touchY = -1;

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_initJni(JNIEnv *env, jobject self, jbyteArray dir, jint telecom, jint gameType)
{
	jsize len = (*env)->GetArrayLength(env, dir);
	jbyte *bytes = (*env)->GetByteArrayElements(env, dir, NULL);
	fprintf(stderr, "lar-jni: initJni(%.*s, %d, %d)\n", (int)len, (char *)bytes, telecom, gameType);
	(*env)->ReleaseByteArrayElements(env, dir, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_startC(JNIEnv *env, jobject self, jint w, jint h)
{
	width = w;
	height = h;
}

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_eventC(JNIEnv *env, jobject self, jint evt, jint x, jint y)
{
	touchX = x;
	touchY = y;
}

JNIEXPORT jint JNICALL Java_com_prisario_larjnilm_larjni_runC(JNIEnv *env, jobject self, jshortArray frame)
{
	jsize len = (*env)->GetArrayLength(env, frame);
	jshort *p = (*env)->GetShortArrayElements(env, frame, NULL);
	int x, y;
	for (y = 0; y < height; y++)
		for (x = 0; x < width && y * width + x < len; x++)
			p[y * width + x] = (x >= touchX - MARK && x <= touchX + MARK && y >= touchY - MARK && y <= touchY + MARK) ? MARK_COLOR : BLANK;
	(*env)->ReleaseShortArrayElements(env, frame, p, 0);
	return FRAME_DELAY;
}

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_netTmpSet(JNIEnv *env, jobject self, jint i)
{
	fprintf(stderr, "lar-jni: netTmpSet(%d)\n", i);
}

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_netRecv(JNIEnv *env, jobject self, jbyteArray buf)
{
	fprintf(stderr, "lar-jni: netRecv(%d bytes)\n", buf ? (int)(*env)->GetArrayLength(env, buf) : -1);
}

JNIEXPORT void JNICALL Java_com_prisario_larjnilm_larjni_netState(JNIEnv *env, jobject self, jint cmd, jint what)
{
	fprintf(stderr, "lar-jni: netState(%d, %d)\n", cmd, what);
}
