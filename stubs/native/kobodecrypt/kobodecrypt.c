/*
 * Stands in for libkobodecrypt.so, the native side of com.garridex.jni.KoboDecryptBridge, which is
 * not available. Content is AES (Rijndael, 16-byte blocks) in ECB mode with PKCS#7 padding, the
 * cipher ResourceStreamHelper applies to the same files through Cipher "AES";
 * nativeDecryptContent(cipherText, contentKey) returns the plain bytes.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static uint8_t sbox[256], inv_sbox[256];
static uint8_t mul9[256], mul11[256], mul13[256], mul14[256];
static int tables_ready;

static uint8_t xtime(uint8_t x) {
	return (uint8_t) ((x << 1) ^ ((x & 0x80) ? 0x1b : 0));
}

static uint8_t gmul(uint8_t a, uint8_t b) {
	uint8_t p = 0;
	while (b) {
		if (b & 1) p ^= a;
		a = xtime(a);
		b >>= 1;
	}
	return p;
}

#define ROTL8(x, s) ((uint8_t) (((x) << (s)) | ((x) >> (8 - (s)))))

static void init_tables(void) {
	uint8_t p = 1, q = 1;
	int i;
	do {
		p = p ^ xtime(p);
		q ^= q << 1;
		q ^= q << 2;
		q ^= q << 4;
		if (q & 0x80) q ^= 0x09;
		sbox[p] = (uint8_t) (q ^ ROTL8(q, 1) ^ ROTL8(q, 2) ^ ROTL8(q, 3) ^ ROTL8(q, 4) ^ 0x63);
	} while (p != 1);
	sbox[0] = 0x63;
	for (i = 0; i < 256; i++) {
		inv_sbox[sbox[i]] = (uint8_t) i;
		mul9[i] = gmul((uint8_t) i, 9);
		mul11[i] = gmul((uint8_t) i, 11);
		mul13[i] = gmul((uint8_t) i, 13);
		mul14[i] = gmul((uint8_t) i, 14);
	}
	tables_ready = 1;
}

/* Key schedule of FIPS-197 for 16, 24 or 32-byte keys; returns the number of rounds. */
static int expand_key(const uint8_t *key, int key_len, uint8_t *w) {
	int nk = key_len / 4, nr = nk + 6, i;
	uint8_t rcon = 1, t[4], tmp;
	for (i = 0; i < key_len; i++) w[i] = key[i];
	for (i = nk; i < 4 * (nr + 1); i++) {
		t[0] = w[4 * (i - 1)]; t[1] = w[4 * (i - 1) + 1]; t[2] = w[4 * (i - 1) + 2]; t[3] = w[4 * (i - 1) + 3];
		if (i % nk == 0) {
			tmp = t[0];
			t[0] = (uint8_t) (sbox[t[1]] ^ rcon); t[1] = sbox[t[2]]; t[2] = sbox[t[3]]; t[3] = sbox[tmp];
			rcon = xtime(rcon);
		} else if (nk > 6 && i % nk == 4) {
			t[0] = sbox[t[0]]; t[1] = sbox[t[1]]; t[2] = sbox[t[2]]; t[3] = sbox[t[3]];
		}
		w[4 * i] = w[4 * (i - nk)] ^ t[0];
		w[4 * i + 1] = w[4 * (i - nk) + 1] ^ t[1];
		w[4 * i + 2] = w[4 * (i - nk) + 2] ^ t[2];
		w[4 * i + 3] = w[4 * (i - nk) + 3] ^ t[3];
	}
	return nr;
}

static void decrypt_block(uint8_t *s, const uint8_t *w, int nr) {
	uint8_t t[16];
	int round, i, c;
	for (i = 0; i < 16; i++) s[i] ^= w[16 * nr + i];
	for (round = nr - 1; round >= 0; round--) {
		/* InvShiftRows and InvSubBytes: row r of column c comes from column c - r */
		for (c = 0; c < 4; c++)
			for (i = 0; i < 4; i++)
				t[4 * c + i] = inv_sbox[s[4 * ((c - i + 4) % 4) + i]];
		for (i = 0; i < 16; i++) s[i] = t[i] ^ w[16 * round + i];
		if (round == 0) break;
		for (c = 0; c < 4; c++) {
			uint8_t *col = s + 4 * c, a0 = col[0], a1 = col[1], a2 = col[2], a3 = col[3];
			col[0] = mul14[a0] ^ mul11[a1] ^ mul13[a2] ^ mul9[a3];
			col[1] = mul9[a0] ^ mul14[a1] ^ mul11[a2] ^ mul13[a3];
			col[2] = mul13[a0] ^ mul9[a1] ^ mul14[a2] ^ mul11[a3];
			col[3] = mul11[a0] ^ mul13[a1] ^ mul9[a2] ^ mul14[a3];
		}
	}
}

JNIEXPORT jbyteArray JNICALL
Java_com_garridex_jni_KoboDecryptBridge_nativeDecryptContent(JNIEnv *env, jclass cls, jbyteArray cipherText, jbyteArray contentKey) {
	uint8_t key[32], w[240], pad;
	jsize key_len, len, i, plain_len;
	int nr;
	jbyte *data;
	jbyteArray result;

	if (cipherText == NULL || contentKey == NULL) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "no content or key");
		return NULL;
	}
	key_len = (*env)->GetArrayLength(env, contentKey);
	len = (*env)->GetArrayLength(env, cipherText);
	if (key_len != 16 && key_len != 24 && key_len != 32) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/security/InvalidKeyException"), "bad key length");
		return NULL;
	}
	if (len == 0 || len % 16 != 0) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "javax/crypto/IllegalBlockSizeException"), "input not a whole number of blocks");
		return NULL;
	}
	if (!tables_ready) init_tables();
	(*env)->GetByteArrayRegion(env, contentKey, 0, key_len, (jbyte *) key);
	nr = expand_key(key, key_len, w);

	data = malloc((size_t) len);
	if (data == NULL) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "decrypt buffer");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, cipherText, 0, len, data);
	for (i = 0; i < len; i += 16) decrypt_block((uint8_t *) data + i, w, nr);

	pad = (uint8_t) data[len - 1];
	for (i = 1; pad >= 1 && pad <= 16 && i <= pad; i++) {
		if ((uint8_t) data[len - i] != pad) break;
	}
	if (pad < 1 || pad > 16 || i <= pad) {
		free(data);
		(*env)->ThrowNew(env, (*env)->FindClass(env, "javax/crypto/BadPaddingException"), "bad padding");
		return NULL;
	}
	plain_len = len - pad;
	result = (*env)->NewByteArray(env, plain_len);
	if (result != NULL) (*env)->SetByteArrayRegion(env, result, 0, plain_len, data);
	free(data);
	return result;
}
