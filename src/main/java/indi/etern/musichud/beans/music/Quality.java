/*
 * Audio quality tiers; the client config keeps one as its constant name.
 */
package indi.etern.musichud.beans.music;

public enum Quality {
    STANDARD, EX_HIGH, LOSSLESS, HIRES, JY_EFFECT, DOLBY, JY_MASTER, SKY
}
