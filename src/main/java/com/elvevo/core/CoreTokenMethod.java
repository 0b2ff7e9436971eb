/*
 * Carries the card data used for a token request, held in one of four slots: EMV, keyed, OCR and
 * track cards.
 */
package com.elvevo.core;

public class CoreTokenMethod {

    private CoreEmvSecureCard emvSecureCard;
    private CoreKeyedSecureCard keyedSecureCard;
    private CoreOCRSecureCard ocrSecureCard;
    private CoreTrackSecureCard trackSecureCard;

    /**
     * Each constructor fills a single slot and leaves the rest null. The OCR slot has no
     * constructor and is filled only through setOcrSecureCard.
     */
    public CoreTokenMethod(){

    }

    public CoreTokenMethod(CoreEmvSecureCard emvSecureCard){
        this.emvSecureCard = emvSecureCard;
    }

    public CoreTokenMethod(CoreKeyedSecureCard keyedSecureCard){
        this.keyedSecureCard = keyedSecureCard;
    }

    public CoreTokenMethod(CoreTrackSecureCard trackSecureCard){
        this.trackSecureCard = trackSecureCard;
    }

    public CoreEmvSecureCard getEmvSecureCard() {
        return emvSecureCard;
    }

    public CoreKeyedSecureCard getKeyedSecureCard() {
        return keyedSecureCard;
    }

    public CoreOCRSecureCard getOcrSecureCard() {
        return ocrSecureCard;
    }

    public CoreTrackSecureCard getTrackSecureCard() {
        return trackSecureCard;
    }

    /**
     * Setters don't clear the other slots, so several can be filled at once, and nothing here
     * picks which one applies.
     */
    public void setEmvSecureCard(CoreEmvSecureCard emvSecureCard) {
        this.emvSecureCard = emvSecureCard;
    }

    public void setKeyedSecureCard(CoreKeyedSecureCard keyedSecureCard) {
        this.keyedSecureCard = keyedSecureCard;
    }

    public void setOcrSecureCard(CoreOCRSecureCard ocrSecureCard) {
        this.ocrSecureCard = ocrSecureCard;
    }

    public void setTrackSecureCard(CoreTrackSecureCard trackSecureCard) {
        this.trackSecureCard = trackSecureCard;
    }
}
