/*
 * A 64-bit block cipher with a 128-bit key stored as two 8-byte halves, run as 27 rounds of 32-bit
 * rotate, add and xor. setMsb and setLsb normalize a half and call updateKey, which builds round
 * keys only once both halves exist, so encrypt and decrypt need both halves set first. decryptSelf
 * uses another key to decrypt this key's halves, then rebuilds this key's schedule.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc;

import java.math.BigInteger;
import java.util.LinkedList;

public class RapidDocKey {
    /**
     * Each block is two 32-bit words; ALPHA and BETA are the right and left rotation amounts of a
     * round.
     */
    private static final int BETA = 3, ALPHA = 8, WORD_SIZE = 32, KEY_SIZE = 128, ROUNDS = 27;
    private byte[] msb = null, lsb = null;
    private BigInteger key = null, roundKeys[] = null;

    // One cipher round on a pair of 32-bit words: rotate, add, xor with the round key.
    private BigInteger[] round(BigInteger x, BigInteger y, BigInteger k) {
        // Rotates x right by 8 within 32 bits once the next line masks off the high bits, e.g.
        // 0x00000100 becomes 0x00000001.
        x = (x.shiftRight(ALPHA).or(x.shiftLeft(WORD_SIZE-ALPHA)));
        x = x.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE)).add(y);
        // Masking reduces the sum modulo 2^32 before the round key is mixed in.
        x = x.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE)).xor(k);
        y = y.shiftLeft(BETA).or(y.shiftRight(WORD_SIZE-BETA));
        y = y.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE)).xor(x);
        return new BigInteger[]{x, y};
    }

    // Undoes one call of round() with the same round key.
    private BigInteger[] roundInverse(BigInteger x, BigInteger y, BigInteger k) {
        y = y.xor(x);
        y = y.shiftRight(BETA).or(y.shiftLeft(WORD_SIZE-BETA));
        y = y.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE));
        x = x.xor(k);
        // BigInteger and() treats a negative difference as two's complement, so this is
        // subtraction modulo 2^32, e.g. 1 - 2 gives 0xFFFFFFFF.
        x = x.subtract(y).and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE));
        x = x.shiftLeft(ALPHA).or(x.shiftRight(WORD_SIZE-ALPHA));
        x = x.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE));
        return new BigInteger[]{x, y};
    }

    // Normalizes a BigInteger byte array to 8 bytes: drops the sign byte or left-pads with zeros.
    private byte[] removeLeadingZeroOrPad(byte[] b) {
        // toByteArray adds a zero sign byte when bit 63 is set and drops leading zero bytes;
        // arrays of any other length pass through unchanged.
        if(b.length == 9 && b[0] == (byte) 0) {
            byte[] r = new byte[8];
            for(int i = 0; i < 8; i++) {
                r[i] = b[i + 1];
            }
            b = r;
        }
        else if(b.length < 8) {
            byte[] r = new byte[8];
            for(int i = 0; i < r.length; i++) {
                r[i] = (i >= (8 - b.length)) ? b[i - 8 + b.length] : (byte) 0;
            }
            b = r;
        }
        return b;
    }

    public byte[] decrypt(byte[] ciphertext) {
        BigInteger[] state = new BigInteger[2];
        // The block is read as unsigned big-endian: the high 32 bits go to state[0], and andNot
        // leaves the low 32 bits in state[1].
        state[0] = new BigInteger(1, ciphertext);
        state[0] = state[0].shiftRight(WORD_SIZE);
        state[1] = new BigInteger(1, ciphertext).andNot(state[0].shiftLeft(WORD_SIZE));
        // Round keys are applied in reverse, 26 down to 0.
        state = roundInverse(state[0], state[1], roundKeys[ROUNDS-1]);
        for (int i = ROUNDS-2; i >= 0; i--) {
            state = roundInverse(state[0], state[1], roundKeys[i]);
        }
        BigInteger plaintext = state[0].shiftLeft(WORD_SIZE).or(state[1]);
        return removeLeadingZeroOrPad(plaintext.toByteArray());
    }

    /**
     * Decrypts each stored half as one 8-byte block with the given key's schedule.
     */
    public void decryptSelf(RapidDocKey key) {
        BigInteger msb = new BigInteger(1, key.decrypt(this.msb));
        BigInteger lsb = new BigInteger(1, key.decrypt(this.lsb));
        this.msb = removeLeadingZeroOrPad(msb.toByteArray());
        this.lsb = removeLeadingZeroOrPad(lsb.toByteArray());
        updateKey();
    }

    public byte[] encrypt(byte[] plaintext) {
        BigInteger[] state = new BigInteger[2];
        state[0] = new BigInteger(1, plaintext);
        state[0] = state[0].shiftRight(WORD_SIZE);
        state[1] = new BigInteger(1, plaintext).andNot(state[0].shiftLeft(WORD_SIZE));
        state = round(state[0], state[1], roundKeys[0]);
        for (int i = 1; i < ROUNDS; i++) {
            state = round(state[0], state[1], roundKeys[i]);
        }
        BigInteger ciphertext = state[0].shiftLeft(WORD_SIZE).or(state[1]);
        return removeLeadingZeroOrPad(ciphertext.toByteArray());
    }

    public BigInteger getKey() {
        return key;
    }

    public byte[] getLsb() {
        return lsb;
    }

    public byte[] getMsb() {
        return msb;
    }

    public void setLsb(byte[] lsb) {
        this.lsb = removeLeadingZeroOrPad(lsb);
        updateKey();
    }

    public void setMsb(byte[] msb) {
        this.msb = removeLeadingZeroOrPad(msb);
        updateKey();
    }

    public void updateKey() {
        if(msb != null && lsb != null) {
            BigInteger msb = new BigInteger(1, this.msb);
            BigInteger lsb = new BigInteger(1, this.lsb);
            this.key = msb.shiftLeft(KEY_SIZE / 2).or(lsb);
            this.roundKeys = new BigInteger[ROUNDS];
            LinkedList<BigInteger> l = new LinkedList<BigInteger>();
            // Round key 0 is the key's low 32-bit word; the three words above it fill a queue,
            // lowest first.
            this.roundKeys[0] = key.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE));
            for (int i = 1; i < KEY_SIZE / WORD_SIZE; i++) {
                BigInteger temp = key.shiftRight(i * WORD_SIZE);
                temp = temp.and(BigInteger.ZERO.setBit(WORD_SIZE).subtract(BigInteger.ONE));
                l.add(temp);
            }
            // Each step runs round() on the queue head and the last round key, with the step
            // number as the round key; the new x rejoins the queue and the new y becomes the next
            // round key.
            for (int i = 0; i < ROUNDS - 1; i++) {
                BigInteger[] updates = round(l.poll(), this.roundKeys[i], BigInteger.valueOf(i));
                l.add(updates[0]);
                this.roundKeys[i + 1] = updates[1];
            }
        }
    }
}
