// Stand-in for the passport-scan SDK's ResultData.
package com.intsig.ppcardscansdk;

public class ResultData {
    String surname, givename, chsName, enName, passPortNumber, sex, passportType, national,
            birthday, birthPlace, issuedate, issuePlace, expireDate, issueAuthority;

    public String getSurname() { return surname; }
    public String getGivename() { return givename; }
    public String getChsName() { return chsName; }
    public String getEnName() { return enName; }
    public String getPassPortNumber() { return passPortNumber; }
    public String getSex() { return sex; }
    public String getPassportType() { return passportType; }
    public String getNational() { return national; }
    public String getBirthday() { return birthday; }
    public String getBirthPlace() { return birthPlace; }
    public String getIssuedate() { return issuedate; }
    public String getIssuePlace() { return issuePlace; }
    public String getExpireDate() { return expireDate; }
    public String getIssueAuthority() { return issueAuthority; }
}
