/*
 * Keeps the app's shared screen state as fields of the one Application object, reached from
 * anywhere through a static reference that onCreate fills in. Each field has a plain getter and
 * setter with no checks, so a value one screen sets stays readable by every later screen until
 * something overwrites it or the process ends. Ints start at 0, booleans at false, strings at the
 * empty string and the two model fields at fresh empty objects, so a read before any write gets
 * those defaults rather than null. getPlacesClient is separate from the fields: it sets up the
 * Places library on demand and hands back a client.
 */
package com.pelvara.rjmp;

import android.app.Application;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pelvara.rjmp.models.FamilyInfoModel;
import com.pelvara.rjmp.models.MatchDetailModel;

import java.util.ArrayList;

/**
 * The application. Screens hand their data to each other through this one instance rather than
 * through intent extras: the profile being shown, the search filters, the match-making pair and
 * the registration being filled in.
 */
public class ApplicationLoader extends Application {

    /**
     * Static so getInstance can return it without a Context; it stays null until onCreate runs,
     * and with one Application per process it is assigned once per process.
     */
    private static ApplicationLoader instance;

    /**
     * Match-making pair, male and female member detail ids.
     */
    private int mMemberDetailId;
    /**
     * Both ids of the pair start at 0 and keep their last value until a setter replaces them;
     * nothing in this class resets them, so a pair set earlier is still what the next reader sees.
     */
    private int fMemberDetailId;
    /**
     * Like the other int ids, 0 is both its start value and what a reader gets when no screen has
     * set it yet.
     */
    private int memberId;
    private int familyMemberId;
    /**
     * Stored apart from memberId and familyMemberId, so setting one of these ids never changes the
     * others.
     */
    private int registerMemberId;
    /**
     * The boolean flags all start false, so a screen that reads one before any other screen sets
     * it sees the false case.
     */
    private boolean loggedUser;
    private boolean showCall;
    private boolean showMemberData;
    private boolean matchMakingHistory;
    private boolean eligibleForMarriage;
    /**
     * Strings start as the empty string rather than null, so calls such as isEmpty or equals on an
     * unset value do not throw; the setters store whatever they get, null included, and the getter
     * then returns that null.
     */
    private String loginName = "";
    private String imagePath = "";
    private String gender = "";
    /**
     * Dates, ages and numbers below are kept as raw strings; nothing here parses or checks their
     * format, so the getter returns exactly the text the setter received.
     */
    private String dob = "";
    private String ageVariations = "";
    private String registeredNo = "";
    private String age = "";
    private String name = "";
    private String maritalStatus = "";
    private String searchType = "";
    private String nativeData = "";
    private String cityData = "";
    private String mobile = "";
    private String businessType = "";
    private String surname = "";
    private String address = "";
    /**
     * mobiler, addressr, pincoder and the other names ending in r are separate fields from mobile,
     * address and city, so writing one never updates the similarly named field.
     */
    private String mobiler = "";
    private String refNameAHM = "";
    private String refNumberAHM = "";
    private String refNameCity = "";
    private String refNumberCity = "";
    private String status = "";
    private String comment = "";
    private String firmName = "";
    private String occupation = "";
    private String occupationDetail = "";
    private String occupationAddressOne = "";
    private String occupationAddressTwo = "";
    private String businessLocation = "";
    private String businessArea = "";
    private String businessCity = "";
    private String businessPinCode = "";
    private String businessFax = "";
    private String businessPhoneOne = "";
    private String businessPhoneTwo = "";
    private String businessMobileOne = "";
    private String businessMobileTwo = "";
    private String businessEmailAddress = "";
    private String businessWebUrl = "";
    /**
     * Held as a string like every other field here; the class only stores it and returns it, with
     * no file or image handling.
     */
    private String registerPhoto = "";
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private String natives = "";
    private String gothra = "";
    private String addressr = "";
    private String addressr2 = "";
    private String location = "";
    private String registerArea = "";
    private String city = "";
    private String pincoder = "";
    private String residingSince = "";
    private String emailr = "";
    private String phoner = "";
    private String phoner2 = "";
    private String mobiler2 = "";
    private String urlr = "";
    private String registerDob = "";
    private String conclusion = "";
    /**
     * Created here so getFamilyInfoModel returns an object even before any setter runs; the getter
     * hands out this same instance, so changes one screen makes through it are seen by every other
     * reader.
     */
    private FamilyInfoModel familyInfoModel = new FamilyInfoModel();
    /**
     * The getter returns this list itself, not a copy, so adding or removing through it changes
     * the shared state; after setMatchDetailModels swaps in another list, lists fetched earlier
     * are no longer the stored one.
     */
    private ArrayList<MatchDetailModel> matchDetailModels = new ArrayList<>();

    /**
     * Returns null if called before onCreate has run; after that it returns the same object on
     * every call.
     */
    public static ApplicationLoader getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From this point getInstance returns this object; any code that runs earlier in process
        // start-up gets null.
        instance = this;
    }

    /**
     * Places is set up on first use, before a screen opens its autocomplete.
     */
    public PlacesClient getPlacesClient() {
        // The isInitialized check keeps initialize from running again on every call; once it is
        // true the key lookup is skipped.
        if (!Places.isInitialized()) {
            // The key comes from the string resource places_api_key, and initialize gets the
            // Application as its Context rather than a screen that may close.
            Places.initialize(this, getString(R.string.places_api_key));
        }
        // createClient is called on every call of this method and nothing here caches the result,
        // so a caller that wants one client should keep the one it gets.
        return Places.createClient(this);
    }

    public int getmMemberDetailId() {
        return mMemberDetailId;
    }

    /**
     * No setter in this class checks its argument or tells anyone of the change; the new value is
     * simply what the next getter call returns.
     */
    public void setmMemberDetailId(int mMemberDetailId) {
        this.mMemberDetailId = mMemberDetailId;
    }

    public int getfMemberDetailId() {
        return fMemberDetailId;
    }

    public void setfMemberDetailId(int fMemberDetailId) {
        this.fMemberDetailId = fMemberDetailId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(int familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public int getRegisterMemberId() {
        return registerMemberId;
    }

    public void setRegisterMemberId(int registerMemberId) {
        this.registerMemberId = registerMemberId;
    }

    public boolean isLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(boolean loggedUser) {
        this.loggedUser = loggedUser;
    }

    /**
     * showCall and showMemberData are never reset here, so a value stays in force for every later
     * reader until some screen sets it again.
     */
    public boolean isShowCall() {
        return showCall;
    }

    public void setShowCall(boolean showCall) {
        this.showCall = showCall;
    }

    public boolean isShowMemberData() {
        return showMemberData;
    }

    public void setShowMemberData(boolean showMemberData) {
        this.showMemberData = showMemberData;
    }

    public boolean isMatchMakingHistory() {
        return matchMakingHistory;
    }

    public void setMatchMakingHistory(boolean matchMakingHistory) {
        this.matchMakingHistory = matchMakingHistory;
    }

    public boolean isEligibleForMarriage() {
        return eligibleForMarriage;
    }

    public void setEligibleForMarriage(boolean eligibleForMarriage) {
        this.eligibleForMarriage = eligibleForMarriage;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAgeVariations() {
        return ageVariations;
    }

    public void setAgeVariations(String ageVariations) {
        this.ageVariations = ageVariations;
    }

    public String getRegisteredNo() {
        return registeredNo;
    }

    public void setRegisteredNo(String registeredNo) {
        this.registeredNo = registeredNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getNativeData() {
        return nativeData;
    }

    public void setNativeData(String nativeData) {
        this.nativeData = nativeData;
    }

    public String getCityData() {
        return cityData;
    }

    public void setCityData(String cityData) {
        this.cityData = cityData;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobiler() {
        return mobiler;
    }

    public void setMobiler(String mobiler) {
        this.mobiler = mobiler;
    }

    public String getRefNameAHM() {
        return refNameAHM;
    }

    public void setRefNameAHM(String refNameAHM) {
        this.refNameAHM = refNameAHM;
    }

    public String getRefNumberAHM() {
        return refNumberAHM;
    }

    public void setRefNumberAHM(String refNumberAHM) {
        this.refNumberAHM = refNumberAHM;
    }

    public String getRefNameCity() {
        return refNameCity;
    }

    public void setRefNameCity(String refNameCity) {
        this.refNameCity = refNameCity;
    }

    public String getRefNumberCity() {
        return refNumberCity;
    }

    public void setRefNumberCity(String refNumberCity) {
        this.refNumberCity = refNumberCity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupationDetail() {
        return occupationDetail;
    }

    public void setOccupationDetail(String occupationDetail) {
        this.occupationDetail = occupationDetail;
    }

    public String getOccupationAddressOne() {
        return occupationAddressOne;
    }

    public void setOccupationAddressOne(String occupationAddressOne) {
        this.occupationAddressOne = occupationAddressOne;
    }

    public String getOccupationAddressTwo() {
        return occupationAddressTwo;
    }

    public void setOccupationAddressTwo(String occupationAddressTwo) {
        this.occupationAddressTwo = occupationAddressTwo;
    }

    public String getBusinessLocation() {
        return businessLocation;
    }

    public void setBusinessLocation(String businessLocation) {
        this.businessLocation = businessLocation;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessCity() {
        return businessCity;
    }

    public void setBusinessCity(String businessCity) {
        this.businessCity = businessCity;
    }

    public String getBusinessPinCode() {
        return businessPinCode;
    }

    public void setBusinessPinCode(String businessPinCode) {
        this.businessPinCode = businessPinCode;
    }

    public String getBusinessFax() {
        return businessFax;
    }

    public void setBusinessFax(String businessFax) {
        this.businessFax = businessFax;
    }

    public String getBusinessPhoneOne() {
        return businessPhoneOne;
    }

    public void setBusinessPhoneOne(String businessPhoneOne) {
        this.businessPhoneOne = businessPhoneOne;
    }

    public String getBusinessPhoneTwo() {
        return businessPhoneTwo;
    }

    public void setBusinessPhoneTwo(String businessPhoneTwo) {
        this.businessPhoneTwo = businessPhoneTwo;
    }

    public String getBusinessMobileOne() {
        return businessMobileOne;
    }

    public void setBusinessMobileOne(String businessMobileOne) {
        this.businessMobileOne = businessMobileOne;
    }

    public String getBusinessMobileTwo() {
        return businessMobileTwo;
    }

    public void setBusinessMobileTwo(String businessMobileTwo) {
        this.businessMobileTwo = businessMobileTwo;
    }

    public String getBusinessEmailAddress() {
        return businessEmailAddress;
    }

    public void setBusinessEmailAddress(String businessEmailAddress) {
        this.businessEmailAddress = businessEmailAddress;
    }

    public String getBusinessWebUrl() {
        return businessWebUrl;
    }

    public void setBusinessWebUrl(String businessWebUrl) {
        this.businessWebUrl = businessWebUrl;
    }

    public String getRegisterPhoto() {
        return registerPhoto;
    }

    public void setRegisterPhoto(String registerPhoto) {
        this.registerPhoto = registerPhoto;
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

    public String getNatives() {
        return natives;
    }

    public void setNatives(String natives) {
        this.natives = natives;
    }

    public String getGothra() {
        return gothra;
    }

    public void setGothra(String gothra) {
        this.gothra = gothra;
    }

    public String getAddressr() {
        return addressr;
    }

    public void setAddressr(String addressr) {
        this.addressr = addressr;
    }

    public String getAddressr2() {
        return addressr2;
    }

    public void setAddressr2(String addressr2) {
        this.addressr2 = addressr2;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegisterArea() {
        return registerArea;
    }

    public void setRegisterArea(String registerArea) {
        this.registerArea = registerArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincoder() {
        return pincoder;
    }

    public void setPincoder(String pincoder) {
        this.pincoder = pincoder;
    }

    public String getResidingSince() {
        return residingSince;
    }

    public void setResidingSince(String residingSince) {
        this.residingSince = residingSince;
    }

    public String getEmailr() {
        return emailr;
    }

    public void setEmailr(String emailr) {
        this.emailr = emailr;
    }

    public String getPhoner() {
        return phoner;
    }

    public void setPhoner(String phoner) {
        this.phoner = phoner;
    }

    public String getPhoner2() {
        return phoner2;
    }

    public void setPhoner2(String phoner2) {
        this.phoner2 = phoner2;
    }

    public String getMobiler2() {
        return mobiler2;
    }

    public void setMobiler2(String mobiler2) {
        this.mobiler2 = mobiler2;
    }

    public String getUrlr() {
        return urlr;
    }

    public void setUrlr(String urlr) {
        this.urlr = urlr;
    }

    public String getRegisterDob() {
        return registerDob;
    }

    public void setRegisterDob(String registerDob) {
        this.registerDob = registerDob;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    /**
     * Returns null only if setFamilyInfoModel was given null; otherwise it is the instance created
     * with the field or the last one set.
     */
    public FamilyInfoModel getFamilyInfoModel() {
        return familyInfoModel;
    }

    /**
     * Replaces the shared model for every later reader at once; code that kept the earlier object
     * goes on holding that old object.
     */
    public void setFamilyInfoModel(FamilyInfoModel familyInfoModel) {
        this.familyInfoModel = familyInfoModel;
    }

    public ArrayList<MatchDetailModel> getMatchDetailModels() {
        return matchDetailModels;
    }

    /**
     * Stores the caller's list by reference, so changes the caller makes to it later show up here
     * too; passing null makes getMatchDetailModels return null.
     */
    public void setMatchDetailModels(ArrayList<MatchDetailModel> matchDetailModels) {
        this.matchDetailModels = matchDetailModels;
    }
}
