/*
 * Keeps an app's saved data in one SQLite file with six tables: secret keys with a hide flag,
 * login accounts, free-text notes, identities, payment cards and stored passwords. Writes copy a
 * model's getters into ContentValues keyed by the column constants and return SQLite's row id or
 * affected-row count. Most reads run a select over a table and rebuild model objects by reading
 * columns by position, so they depend on the column order written in onCreate. Only addPassword
 * and deletePassword close the database handle after use; the other methods leave it open.
 */
package twofactor.authentication.password.manager.authenticationapp.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import twofactor.authentication.password.manager.authenticationapp.Model.AccountLoginModel;
import twofactor.authentication.password.manager.authenticationapp.Model.PasswordModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SaveIdentityModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedCardModel;
import twofactor.authentication.password.manager.authenticationapp.Model.SavedNoteModel;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Database file name passed to SQLiteOpenHelper; the file is created on first access and
     * reused afterwards.
     */
    public static final String DATABASE_NAME = "Auth_Key.db";

    /**
     * Table read by isTokenHidden and removeHidden, which match rows on the secret_key column.
     */
    public static final String SECRET_TABLE_NAME = "tbl_secret_key";
    public static final String SECRET_COLUMN_ID = "id";
    public static final String SECRET_CODE = "secret_key";
    /**
     * Hide flag column, declared as text, so the flag is stored as whatever string the caller
     * passes to insertAuthData.
     */
    public static final String SECRET_IS_HIDE = "is_hide";

    /**
     * Column constants below are used by the insert and update methods; the read methods use
     * column positions instead, so renaming a constant does not change reads.
     */
    public static final String LOGIN_ACCOUNT_TABLE_NAME = "tbl_login_account";
    public static final String LOGIN_ACCOUNT_ID = "id";
    public static final String LOGIN_ACCOUNT_NAME = "account_name";
    public static final String LOGIN_ACCOUNT_USER_NAME = "user_name";
    public static final String LOGIN_ACCOUNT_PASSWORD = "password";
    public static final String LOGIN_ACCOUNT_URL = "url";
    public static final String LOGIN_ACCOUNT_NOTE = "note";
    public static final String LOGIN_ACCOUNT_LOGO_NAME = "logo_name";
    public static final String LOGIN_ACCOUNT_TYPE = "account_type";
    /**
     * Dates in every table are stored as text exactly as the model supplies them, so no date
     * ordering or parsing happens in SQL.
     */
    public static final String LOGIN_ACCOUNT_CREATED_DATE = "created_date";

    public static final String ADD_NOTE_TABLE_NAME = "tbl_add_note";
    public static final String ADD_NOTE_ACCOUNT_ID = "id";
    public static final String ADD_NOTE_TITLE = "title";
    public static final String ADD_NOTE_NOTE = "note";
    public static final String ADD_NOTE_CREATED_DATE = "created_date";

    public static final String IDENTITY_TABLE_NAME = "tbl_identity";
    public static final String IDENTITY_ID = "id";
    public static final String IDENTITY_FIRST_NAME = "first_name";
    public static final String IDENTITY_MIDDLE_NAME = "middle_name";
    public static final String IDENTITY_LAST_NAME = "last_name";
    public static final String IDENTITY_SEX = "sex";
    public static final String IDENTITY_BIRTHDAY = "birthday";
    public static final String IDENTITY_OCCUPATION = "occupation";
    public static final String IDENTITY_COMPANY = "company";
    public static final String IDENTITY_DEPARTMENT = "department";
    public static final String IDENTITY_JOB_TITLE = "job_title";
    public static final String IDENTITY_ADDRESS = "address";
    public static final String IDENTITY_EMAIL = "email";
    public static final String IDENTITY_PHONE_NO = "phone_number";
    public static final String IDENTITY_HOME_PHONE = "home_phone";
    public static final String IDENTITY_NOTE = "note";
    public static final String IDENTITY_CREATED_DATE = "created_date";

    /**
     * Card columns, including number, CVV and PIN, are all declared as text in onCreate.
     */
    public static final String CARD_DETAIL_TABLE_NAME = "tbl_card_details";
    public static final String CARD_DETAIL_ACCOUNT_ID = "id";
    public static final String CARD_DETAIL_TITLE = "title";
    public static final String CARD_DETAIL_CARD_HOLDER_NAME = "card_holder_name";
    public static final String CARD_DETAIL_NUMBER = "card_number";
    public static final String CARD_TYPE = "card_type";
    public static final String CARD_EXPIRY_MONTH = "card_expiry_month";
    public static final String CARD_DETAIL_CVV = "card_detail_cvv";
    public static final String CARD_DETAIL_PIN = "card_detail_pin";
    public static final String CARD_DETAIL_NOTE = "note";
    public static final String CARD_DETAIL_CREATED_DATE = "created_date";

    /**
     * Only the table name has a constant; this table's uppercase column names appear as literals
     * in onCreate, addPassword and getPasswordData and must be kept in step by hand.
     */
    public static final String TABLE_NAME_PASSWORD="tblPassword";



    /**
     * Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing installs,
     * which drops and recreates every table.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME , null, 1);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file does not exist yet, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the positions the read methods use; inserting a column mid-list
        // would shift every later cursor index.
        db.execSQL(
                "create table "+SECRET_TABLE_NAME+" " +
                        "(id integer primary key AUTOINCREMENT, secret_key text, is_hide text)"
        );

        // Positions 0 to 8 here (id, account_name, user_name, password, url, note, logo_name,
        // account_type, created_date) are exactly the indexes read in both getAllLoginPassword
        // methods.
        db.execSQL(
                "create table "+LOGIN_ACCOUNT_TABLE_NAME+" " +
                        "(id integer primary key AUTOINCREMENT, account_name text, user_name text, password text," +
                        " url text, note text, logo_name text, account_type text, created_date text)"
        );

        // Four columns, read back at positions 0 to 3 by the getAllSavedNote methods.
        db.execSQL(
                "create table " + ADD_NOTE_TABLE_NAME + " " +
                        "(id integer primary key AUTOINCREMENT, title text, note text, created_date text)"
        );

        // Sixteen columns, positions 0 to 15, matched one-to-one by the setters in both
        // getAllIdentity methods.
        db.execSQL(
                "create table " + IDENTITY_TABLE_NAME + " " +
                        "(id integer primary key AUTOINCREMENT, first_name text, middle_name text, last_name text," +
                        " sex text, birthday text, occupation text, company text, department text, job_title text, " +
                        "address text, email text, phone_number text, home_phone text, note text, created_date text)"
        );

        // Ten columns, positions 0 to 9, matched by the setters in both getAllSavedCard methods.
        db.execSQL(
                "create table " + CARD_DETAIL_TABLE_NAME + " " +
                        "(id integer primary key AUTOINCREMENT, title text, card_holder_name text, card_number text," +
                        " card_type text, card_expiry_month text, card_detail_cvv text, card_detail_pin text, note text," +
                        " created_date text)"
        );

        // Unlike the other tables, this one is read by column name in getPasswordData, so its
        // column order can change without breaking reads, but its names cannot.
        db.execSQL(
                "CREATE TABLE 'tblPassword'(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ACCOUNT_NAME TEXT,"+
                        "PASSWORD_DATA TEXT," +
                        "SAVED_DATE TEXT,"+
                        "SAVED_TIME TEXT,"+
                        "ISFAVOURITE INTEGER"+
                        ")"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables must be dropped before onCreate runs, because its create statements have no IF
        // NOT EXISTS and would fail on tables that still exist; all stored rows are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS "+SECRET_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+LOGIN_ACCOUNT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + ADD_NOTE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CARD_DETAIL_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + IDENTITY_TABLE_NAME);
        db.execSQL("DROP TABLE '"+TABLE_NAME_PASSWORD+ "'");
        // Recreates the schema from scratch using the same statements as a fresh install.
        onCreate(db);
    }

    /**
     * Inserts one password row and reports success as a Boolean; SQLiteDatabase.insert returns -1
     * on failure, so any other returned row id maps to true.
     */
    public Boolean addPassword(String argAccountName,String argPasswordData,String argSavedDate, String argSavedTime , int isFavourite){
        SQLiteDatabase db=getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("ACCOUNT_NAME",argAccountName);
        cv.put("PASSWORD_DATA",argPasswordData);
        cv.put("SAVED_DATE", argSavedDate);
        cv.put("SAVED_TIME", argSavedTime);
        // Favourite flag is stored as an int in the INTEGER column and read back with getInt in
        // getPasswordData.
        cv.put("ISFAVOURITE",isFavourite);
        long returnedResult=db.insert(TABLE_NAME_PASSWORD,null,cv);
        // Closes the handle right after the insert.
        db.close();
        if (returnedResult==-1){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Returns every password row in table order; an empty table gives an empty list, never null.
     */
    public ArrayList<PasswordModel> getPasswordData(){
        ArrayList<PasswordModel> lstPassword=new ArrayList<>();
        SQLiteDatabase db=getReadableDatabase();
        // Columns are then located with getColumnIndex by name, so this read does not depend on
        // the column order in onCreate.
        Cursor cr=db.rawQuery("SELECT * FROM tblPassword",null);
        // The null check keeps the method returning an empty list rather than throwing if no
        // cursor is returned.
        if (cr!=null){
            while (cr.moveToNext()){
                int id=cr.getInt(cr.getColumnIndex("ID"));
                String accountName=cr.getString(cr.getColumnIndex("ACCOUNT_NAME"));
                String passwordData=cr.getString(cr.getColumnIndex("PASSWORD_DATA"));
                String savedDate=cr.getString(cr.getColumnIndex("SAVED_DATE"));
                String savedTime=cr.getString(cr.getColumnIndex("SAVED_TIME"));
                int isFavourite=cr.getInt(cr.getColumnIndex("ISFAVOURITE"));
                PasswordModel passwordModel=new PasswordModel();
                passwordModel.setId(id);
                passwordModel.setPasswordAccount(accountName);
                passwordModel.setPasswordData(passwordData);
                passwordModel.setSavedDate(savedDate);
                passwordModel.setSavedTime(savedTime);
                passwordModel.setIsFavourite(isFavourite);
                lstPassword.add(passwordModel);
            }
            cr.close();
        }
        return lstPassword;
    }

    /**
     * Adds one secret key row and returns its new row id, or -1 if the insert failed; the same key
     * may be inserted more than once, since secret_key has no unique constraint.
     */
    public long insertAuthData(String secret_code,String is_hide) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(SECRET_CODE, secret_code);
        cv.put(SECRET_IS_HIDE, is_hide);

        return db.insert(SECRET_TABLE_NAME, null, cv);
    }

    /**
     * Returns the new row id or -1; the model's account site is stored in the url column, and
     * reads put that column back through setAccountSite.
     */
    public long insertAccountLogin(AccountLoginModel login) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(LOGIN_ACCOUNT_NAME, login.getAccountName());
        cv.put(LOGIN_ACCOUNT_USER_NAME, login.getUserName());
        cv.put(LOGIN_ACCOUNT_PASSWORD, login.getPassword());
        cv.put(LOGIN_ACCOUNT_URL, login.getAccountSite());
        cv.put(LOGIN_ACCOUNT_NOTE, login.getNote());
        cv.put(LOGIN_ACCOUNT_LOGO_NAME, login.getLogoName());
        cv.put(LOGIN_ACCOUNT_TYPE, login.getAccountType());
        cv.put(LOGIN_ACCOUNT_CREATED_DATE, login.getCreatedDate());

        return db.insert(LOGIN_ACCOUNT_TABLE_NAME, null, cv);
    }
    /**
     * Rewrites every column of the row whose id matches and returns the number of rows changed, so
     * 0 means no row had that id; created_date is overwritten too, so callers must pass the
     * original date to keep it.
     */
    public long updateAccountLogin(AccountLoginModel login, String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(LOGIN_ACCOUNT_NAME, login.getAccountName());
        cv.put(LOGIN_ACCOUNT_USER_NAME, login.getUserName());
        cv.put(LOGIN_ACCOUNT_PASSWORD, login.getPassword());
        cv.put(LOGIN_ACCOUNT_URL, login.getAccountSite());
        cv.put(LOGIN_ACCOUNT_NOTE, login.getNote());
        cv.put(LOGIN_ACCOUNT_LOGO_NAME, login.getLogoName());
        cv.put(LOGIN_ACCOUNT_TYPE, login.getAccountType());
        cv.put(LOGIN_ACCOUNT_CREATED_DATE, login.getCreatedDate());

        // The id is bound to the ? placeholder as a string argument rather than concatenated into
        // the SQL text.
        return db.update(LOGIN_ACCOUNT_TABLE_NAME, cv, "id = ?", new String[]{id});
    }

    /**
     * Returns true only when at least one row was removed; since id is the primary key, that is at
     * most one row.
     */
    public boolean deleteAccountLogin(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(LOGIN_ACCOUNT_TABLE_NAME, "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Returns the new note's row id, or -1 if the insert failed.
     */
    public long insertNote(SavedNoteModel savedNoteModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(ADD_NOTE_TITLE, savedNoteModel.getTitle());
        cv.put(ADD_NOTE_NOTE, savedNoteModel.getNote());
        cv.put(ADD_NOTE_CREATED_DATE, savedNoteModel.getCreatedDate());

        return db.insert(ADD_NOTE_TABLE_NAME, null, cv);
    }

    /**
     * Replaces title, note and created_date for the matching id; returns 0 when no note has that
     * id.
     */
    public long updateNote(SavedNoteModel savedNoteModel, String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(ADD_NOTE_TITLE, savedNoteModel.getTitle());
        cv.put(ADD_NOTE_NOTE, savedNoteModel.getNote());
        cv.put(ADD_NOTE_CREATED_DATE, savedNoteModel.getCreatedDate());

        return db.update(ADD_NOTE_TABLE_NAME, cv, "id = ?", new String[]{id});
    }

    /**
     * True when a note row was deleted, false when the id matched nothing.
     */
    public boolean deleteNote(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(ADD_NOTE_TABLE_NAME, "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Field names differ from column names here: gender goes to sex, mobile number to phone_number
     * and phone number to home_phone; the read methods apply the same mapping in reverse.
     */
    public long insertIdentity(SaveIdentityModel saveIdentityModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(IDENTITY_FIRST_NAME, saveIdentityModel.getFirstName());
        cv.put(IDENTITY_MIDDLE_NAME, saveIdentityModel.getMiddleName());
        cv.put(IDENTITY_LAST_NAME, saveIdentityModel.getLastName());
        cv.put(IDENTITY_SEX, saveIdentityModel.getGender());
        cv.put(IDENTITY_BIRTHDAY, saveIdentityModel.getBirthday());
        cv.put(IDENTITY_OCCUPATION, saveIdentityModel.getOccupation());
        cv.put(IDENTITY_COMPANY, saveIdentityModel.getCompany());
        cv.put(IDENTITY_DEPARTMENT, saveIdentityModel.getDepartment());
        cv.put(IDENTITY_JOB_TITLE, saveIdentityModel.getJobTitle());
        cv.put(IDENTITY_ADDRESS, saveIdentityModel.getAddress());
        cv.put(IDENTITY_EMAIL, saveIdentityModel.getEmail());
        cv.put(IDENTITY_PHONE_NO, saveIdentityModel.getMobileNo());
        cv.put(IDENTITY_HOME_PHONE, saveIdentityModel.getPhoneNo());
        cv.put(IDENTITY_NOTE, saveIdentityModel.getNote());
        cv.put(IDENTITY_CREATED_DATE, saveIdentityModel.getCreatedDate());

        return db.insert(IDENTITY_TABLE_NAME, null, cv);
    }

    /**
     * Uses the same field-to-column mapping as insertIdentity and returns the count of rows
     * changed.
     */
    public long updateIdentity(SaveIdentityModel saveIdentityModel, String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(IDENTITY_FIRST_NAME, saveIdentityModel.getFirstName());
        cv.put(IDENTITY_MIDDLE_NAME, saveIdentityModel.getMiddleName());
        cv.put(IDENTITY_LAST_NAME, saveIdentityModel.getLastName());
        cv.put(IDENTITY_SEX, saveIdentityModel.getGender());
        cv.put(IDENTITY_BIRTHDAY, saveIdentityModel.getBirthday());
        cv.put(IDENTITY_OCCUPATION, saveIdentityModel.getOccupation());
        cv.put(IDENTITY_COMPANY, saveIdentityModel.getCompany());
        cv.put(IDENTITY_DEPARTMENT, saveIdentityModel.getDepartment());
        cv.put(IDENTITY_JOB_TITLE, saveIdentityModel.getJobTitle());
        cv.put(IDENTITY_ADDRESS, saveIdentityModel.getAddress());
        cv.put(IDENTITY_EMAIL, saveIdentityModel.getEmail());
        cv.put(IDENTITY_PHONE_NO, saveIdentityModel.getMobileNo());
        cv.put(IDENTITY_HOME_PHONE, saveIdentityModel.getPhoneNo());
        cv.put(IDENTITY_NOTE, saveIdentityModel.getNote());
        cv.put(IDENTITY_CREATED_DATE, saveIdentityModel.getCreatedDate());

        return db.update(IDENTITY_TABLE_NAME, cv, "id = ?", new String[]{id});
    }

    /**
     * True when an identity row with that id was removed.
     */
    public boolean deleteIdentity(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(IDENTITY_TABLE_NAME, "id=?", new String[]{String.valueOf(id)}) > 0;
    }


    /**
     * Stores every card field as text, so leading zeros in the number, CVV or PIN are kept as
     * given.
     */
    public long insertCard(SavedCardModel savedCardModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(CARD_DETAIL_TITLE, savedCardModel.getCardTitle());
        cv.put(CARD_DETAIL_CARD_HOLDER_NAME, savedCardModel.getCardHolderName());
        cv.put(CARD_DETAIL_NUMBER, savedCardModel.getCardNumber());
        cv.put(CARD_TYPE, savedCardModel.getCardType());
        cv.put(CARD_EXPIRY_MONTH, savedCardModel.getCardExpiryMonth());
        cv.put(CARD_DETAIL_CVV, savedCardModel.getCardCVV());
        cv.put(CARD_DETAIL_PIN, savedCardModel.getCardPin());
        cv.put(CARD_DETAIL_NOTE, savedCardModel.getCardNote());
        cv.put(CARD_DETAIL_CREATED_DATE, savedCardModel.getCardCreatedDate());

        return db.insert(CARD_DETAIL_TABLE_NAME, null, cv);
    }

    /**
     * Overwrites all nine data columns of the card with that id and returns the number of rows
     * changed.
     */
    public long updateCard(SavedCardModel savedCardModel, String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(CARD_DETAIL_TITLE, savedCardModel.getCardTitle());
        cv.put(CARD_DETAIL_CARD_HOLDER_NAME, savedCardModel.getCardHolderName());
        cv.put(CARD_DETAIL_NUMBER, savedCardModel.getCardNumber());
        cv.put(CARD_TYPE, savedCardModel.getCardType());
        cv.put(CARD_EXPIRY_MONTH, savedCardModel.getCardExpiryMonth());
        cv.put(CARD_DETAIL_CVV, savedCardModel.getCardCVV());
        cv.put(CARD_DETAIL_PIN, savedCardModel.getCardPin());
        cv.put(CARD_DETAIL_NOTE, savedCardModel.getCardNote());
        cv.put(CARD_DETAIL_CREATED_DATE, savedCardModel.getCardCreatedDate());

        return db.update(CARD_DETAIL_TABLE_NAME, cv, "id = ?", new String[]{id});
    }

    /**
     * True when a card row with that id was removed, false otherwise.
     */
    public boolean deleteCARD(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(CARD_DETAIL_TABLE_NAME, "id=?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Builds one AccountLoginModel per row; on an empty table moveToFirst leaves the cursor after
     * the last row, so the loop body never runs and an empty list is returned.
     */
    public List<AccountLoginModel> getAllLoginPassword() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<AccountLoginModel> loginModelList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + LOGIN_ACCOUNT_TABLE_NAME, null);

        // moveToFirst plus an isAfterLast check, with moveToNext at the end of the loop body,
        // visits each row exactly once.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AccountLoginModel login = new AccountLoginModel();
            // Index 0 is id and 8 is created_date, following the create statement; index 4 holds
            // the url column.
            login.setId(cursor.getInt(0));
            login.setAccountName(cursor.getString(1));
            login.setUserName(cursor.getString(2));
            login.setPassword(cursor.getString(3));
            login.setAccountSite(cursor.getString(4));
            login.setNote(cursor.getString(5));
            login.setLogoName(cursor.getString(6));
            login.setAccountType(cursor.getString(7));
            login.setCreatedDate(cursor.getString(8));

            loginModelList.add(login);
            cursor.moveToNext();
        }
        cursor.close();
        return loginModelList;
    }

    /**
     * Same mapping as the no-argument version but restricted to one id; since id is the primary
     * key the list holds zero or one element.
     */
    public List<AccountLoginModel> getAllLoginPassword(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        List<AccountLoginModel> loginModelList = new ArrayList<>();

        // The int id is placed inside quotes in the SQL text; SQLite's integer affinity on the id
        // column makes the quoted value match the stored integer.
        Cursor cursor = db.rawQuery("select * from " + LOGIN_ACCOUNT_TABLE_NAME + " where id='" + id + "'", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AccountLoginModel login = new AccountLoginModel();
            login.setId(cursor.getInt(0));
            login.setAccountName(cursor.getString(1));
            login.setUserName(cursor.getString(2));
            login.setPassword(cursor.getString(3));
            login.setAccountSite(cursor.getString(4));
            login.setNote(cursor.getString(5));
            login.setLogoName(cursor.getString(6));
            login.setAccountType(cursor.getString(7));
            login.setCreatedDate(cursor.getString(8));

            loginModelList.add(login);
            cursor.moveToNext();
        }
        cursor.close();

        return loginModelList;
    }


    /**
     * Returns all notes as models; position 2 is the note body and 3 the created date.
     */
    public List<SavedNoteModel> getAllSavedNote() {
        SQLiteDatabase db = this.getWritableDatabase();
        List<SavedNoteModel> noteList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + ADD_NOTE_TABLE_NAME, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SavedNoteModel note = new SavedNoteModel();
            note.setId(cursor.getInt(0));
            note.setTitle(cursor.getString(1));
            note.setNote(cursor.getString(2));
            note.setCreatedDate(cursor.getString(3));

            noteList.add(note);
            cursor.moveToNext();
        }
        cursor.close();
        return noteList;
    }

    /**
     * Looks up notes by id through a bound argument; an unknown id gives an empty list.
     */
    public List<SavedNoteModel> getAllSavedNote(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<SavedNoteModel> noteList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + ADD_NOTE_TABLE_NAME + " where id=?", new String[]{String.valueOf(id)});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SavedNoteModel note = new SavedNoteModel();
            note.setId(cursor.getInt(0));
            note.setTitle(cursor.getString(1));
            note.setNote(cursor.getString(2));
            note.setCreatedDate(cursor.getString(3));

            noteList.add(note);
            cursor.moveToNext();
        }
        cursor.close();

        return noteList;
    }

    /**
     * Returns every stored card, with all ten columns read by position as laid out in onCreate.
     */
    public List<SavedCardModel> getAllSavedCard() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<SavedCardModel> cardList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + CARD_DETAIL_TABLE_NAME, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SavedCardModel cardModel = new SavedCardModel();
            cardModel.setId(cursor.getInt(0));
            cardModel.setCardTitle(cursor.getString(1));
            cardModel.setCardHolderName(cursor.getString(2));
            cardModel.setCardNumber(cursor.getString(3));
            cardModel.setCardType(cursor.getString(4));
            cardModel.setCardExpiryMonth(cursor.getString(5));
            cardModel.setCardCVV(cursor.getString(6));
            cardModel.setCardPin(cursor.getString(7));
            cardModel.setCardNote(cursor.getString(8));
            cardModel.setCardCreatedDate(cursor.getString(9));

            cardList.add(cardModel);
            cursor.moveToNext();
        }
        cursor.close();
        return cardList;
    }

    /**
     * Filters the card table to a single id and returns a list of zero or one card.
     */
    public List<SavedCardModel> getAllSavedCard(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        List<SavedCardModel> cardList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + CARD_DETAIL_TABLE_NAME + " where id='" + id + "'", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SavedCardModel cardModel = new SavedCardModel();
            cardModel.setId(cursor.getInt(0));
            cardModel.setCardTitle(cursor.getString(1));
            cardModel.setCardHolderName(cursor.getString(2));
            cardModel.setCardNumber(cursor.getString(3));
            cardModel.setCardType(cursor.getString(4));
            cardModel.setCardExpiryMonth(cursor.getString(5));
            cardModel.setCardCVV(cursor.getString(6));
            cardModel.setCardPin(cursor.getString(7));
            cardModel.setCardNote(cursor.getString(8));
            cardModel.setCardCreatedDate(cursor.getString(9));

            cardList.add(cardModel);
            cursor.moveToNext();
        }
        cursor.close();
        return cardList;
    }

    /**
     * Returns every identity row; position 12 (phone_number) goes to setMobileNo and 13
     * (home_phone) to setPhoneNo, mirroring insertIdentity.
     */
    public List<SaveIdentityModel> getAllIdentity() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<SaveIdentityModel> identityList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + IDENTITY_TABLE_NAME, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SaveIdentityModel identity = new SaveIdentityModel();
            identity.setId(cursor.getInt(0));
            identity.setFirstName(cursor.getString(1));
            identity.setMiddleName(cursor.getString(2));
            identity.setLastName(cursor.getString(3));
            identity.setGender(cursor.getString(4));
            identity.setBirthday(cursor.getString(5));
            identity.setOccupation(cursor.getString(6));
            identity.setCompany(cursor.getString(7));
            identity.setDepartment(cursor.getString(8));
            identity.setJobTitle(cursor.getString(9));
            identity.setAddress(cursor.getString(10));
            identity.setEmail(cursor.getString(11));
            identity.setMobileNo(cursor.getString(12));
            identity.setPhoneNo(cursor.getString(13));
            identity.setNote(cursor.getString(14));
            identity.setCreatedDate(cursor.getString(15));

            identityList.add(identity);
            cursor.moveToNext();
        }
        cursor.close();

        return identityList;
    }

    /**
     * Fetches the identity with the given id as a list of zero or one element, using the same
     * positional mapping as getAllIdentity.
     */
    public List<SaveIdentityModel> getAllIdentity(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        List<SaveIdentityModel> identityList = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from " + IDENTITY_TABLE_NAME + " where id='" + id + "'", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SaveIdentityModel identity = new SaveIdentityModel();
            identity.setId(cursor.getInt(0));
            identity.setFirstName(cursor.getString(1));
            identity.setMiddleName(cursor.getString(2));
            identity.setLastName(cursor.getString(3));
            identity.setGender(cursor.getString(4));
            identity.setBirthday(cursor.getString(5));
            identity.setOccupation(cursor.getString(6));
            identity.setCompany(cursor.getString(7));
            identity.setDepartment(cursor.getString(8));
            identity.setJobTitle(cursor.getString(9));
            identity.setAddress(cursor.getString(10));
            identity.setEmail(cursor.getString(11));
            identity.setMobileNo(cursor.getString(12));
            identity.setPhoneNo(cursor.getString(13));
            identity.setNote(cursor.getString(14));
            identity.setCreatedDate(cursor.getString(15));

            identityList.add(identity);
            cursor.moveToNext();
        }
        cursor.close();

        return identityList;
    }

    /**
     * Deletes the password row with that ID, closes the handle, and returns false only when delete
     * reports 0 rows removed.
     */
    public Boolean deletePassword(int argID){
        SQLiteDatabase db=getWritableDatabase();
        int returnedValue=db.delete(TABLE_NAME_PASSWORD,"ID= '"+argID+"'",null);
        db.close();
        if (returnedValue==0){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Counts rows whose secret_key equals the token and returns true when the count is above zero;
     * the is_hide column is not read, so after insertAuthData("K", anyValue) isTokenHidden("K")
     * returns true whatever the flag holds.
     */
    public boolean isTokenHidden(String token) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from "+SECRET_TABLE_NAME+" where secret_key=?", new String[]{String.valueOf(token)});
        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }

    /**
     * Deletes every row whose secret_key equals the token, including duplicates, and returns true
     * if at least one was removed.
     */
    public boolean removeHidden(String token) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(SECRET_TABLE_NAME,"secret_key=?",new String[]{token}) > 0;
    }

}
