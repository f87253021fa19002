/*
 * Carries one saved payment card as an int id and nine strings: title, holder, number, type,
 * expiry, CVV, PIN, note and creation date. The values pass in and out unchanged through setter
 * and getter pairs, with no checks on length or format.
 */
package twofactor.authentication.password.manager.authenticationapp.Model;

public class SavedCardModel {

    int id;
    /**
     * The number, CVV and PIN are strings, so leading zeros survive. For example, a PIN of 0123
     * keeps all four digits, which an int would reduce to 123. The expiry is also free text and is
     * never parsed.
     */
    String cardTitle, cardHolderName, cardNumber, cardType, cardExpiryMonth, cardCVV, cardPin, cardNote, cardCreatedDate;

    public int getId() {
        return id;
    }

    /**
     * Stays 0 until set; nothing here checks for duplicates.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardExpiryMonth() {
        return cardExpiryMonth;
    }

    public void setCardExpiryMonth(String cardExpiryMonth) {
        this.cardExpiryMonth = cardExpiryMonth;
    }

    public String getCardCVV() {
        return cardCVV;
    }

    public void setCardCVV(String cardCVV) {
        this.cardCVV = cardCVV;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public String getCardNote() {
        return cardNote;
    }

    public void setCardNote(String cardNote) {
        this.cardNote = cardNote;
    }

    public String getCardCreatedDate() {
        return cardCreatedDate;
    }

    public void setCardCreatedDate(String cardCreatedDate) {
        this.cardCreatedDate = cardCreatedDate;
    }
}
