/*
 * Carries one saved identity record: an int id plus fifteen text fields covering name parts,
 * personal details, work details, contact numbers, a note and a creation date. Every field is
 * written and read only through its own getter and setter pair, with no validation, formatting or
 * parsing, so whatever string the caller supplies comes back unchanged.
 */
package twofactor.authentication.password.manager.authenticationapp.Model;

public class SaveIdentityModel {

    /**
     * Stays 0 until setId is called, since an int field cannot be null.
     */
    int id;
    /**
     * All fields are package-private, so classes in this package can read or write them without
     * the setters. Every one starts as null. The birthday and created date are plain strings in
     * whatever format the caller used, so no date checks or conversions happen here.
     */
    String firstName, middleName, lastName, gender, birthday, occupation, company, department, jobTitle, address, email, mobileNo, phoneNo, note, createdDate;

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including 0 or negative values; nothing here checks that ids are unique.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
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
