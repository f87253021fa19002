/*
 * Holds one saved note as an id, a title, the note text and a creation date string, all passed
 * through unchecked accessors; the strings stay null until set.
 */
package twofactor.authentication.password.manager.authenticationapp.Model;

public class SavedNoteModel {

    int id;
    String title, note, createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
