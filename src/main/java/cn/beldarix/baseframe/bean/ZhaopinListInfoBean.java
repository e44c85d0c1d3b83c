/*
 * Holds one listing record of thirty-eight fields, ten ints and twenty-eight strings, each reached
 * through a getter and setter that store and return the value with no checks. Ids sit beside their
 * display names, four time strings and three addresses are kept as text, and two contact groups
 * each hold a name, a phone and further strings. Nothing here derives, converts or cross-checks
 * values, so keeping ids and names in step is left to whoever fills the bean.
 */
package cn.beldarix.baseframe.bean;

import cn.beldarix.baseframe.basebean.BaseDataBean;

public class ZhaopinListInfoBean extends BaseDataBean {
    private int id;
    /**
     * userId and id are independent ints, both 0 until set.
     */
    private int userId;
    private String photo;
    /**
     * companyName, dramaName, mainPerformer and director are independent strings, each null until
     * set.
     */
    private String companyName;
    private String dramaName;
    private String mainPerformer;
    private String director;
    /**
     * movieTypeId pairs with movieTypeName and ageTypeId with ageTypeName, but each is set
     * separately; changing an id never updates its name.
     */
    private int movieTypeId;
    private String movieTypeName;
    private int ageTypeId;
    private String ageTypeName;
    /**
     * Raw int code with no meaning assigned here; 0 doubles as the unset value, so an absent value
     * and a stored 0 look the same.
     */
    private int sex;
    private String playRole;
    private String position;
    /**
     * content is free text with no length limit here.
     */
    private String content;
    /**
     * Phone is plain text, so spaces, dashes or a leading plus survive as entered.
     */
    private String phone;
    /**
     * cycle, peopleNum, salary and sceneNum are plain ints with no range check, so negatives are
     * accepted and a 0 may mean either unset or zero.
     */
    private int cycle;
    private int peopleNum;
    /**
     * salary is an int, so a fractional amount must be rounded before it is stored; its unit is
     * not fixed by this class.
     */
    private int salary;
    private int sceneNum;
    /**
     * An int rather than a boolean, so the field accepts any integer; the class attaches no
     * meaning to its values.
     */
    private int isTravellingExpenses;
    /**
     * The four time fields are kept as supplied strings; nothing here parses them or checks their
     * order, for example that the end time follows the take time.
     */
    private String takeTimeStr;
    private String startingUpTimeStr;
    private String advanceGroupTimeStr;
    private String endTimeStr;
    /**
     * takeAddress, auditioningAddress and workingAddress are three separate strings; setting one
     * never fills the others.
     */
    private String takeAddress;
    private String auditioningAddress;
    private String workingAddress;
    /**
     * Free text with no structure imposed here.
     */
    private String workingWelfare;
    /**
     * tourLeader and choiceRoleTeam are single strings, not lists.
     */
    private String tourLeader;
    private String choiceRoleTeam;
    /**
     * First contact group: choiceRoleDirector with its phone, Wx and Emal strings, each optional
     * and unchecked.
     */
    private String choiceRoleDirector;
    private String choiceRoleDirectorPhone;
    private String choiceRoleDirectorWx;
    /**
     * getChoiceRoleDirectorEmal and setChoiceRoleDirectorEmal follow this field's exact spelling.
     */
    private String choiceRoleDirectorEmal;
    /**
     * The deputy group has name, phone and Wx strings but no counterpart of
     * choiceRoleDirectorEmal.
     */
    private String choiceRoleDeputyDirector;
    private String choiceRoleDeputyDirectorPhone;
    private String choiceRoleDeputyDirectorWx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public String getMainPerformer() {
        return mainPerformer;
    }

    public void setMainPerformer(String mainPerformer) {
        this.mainPerformer = mainPerformer;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getMovieTypeId() {
        return movieTypeId;
    }

    public void setMovieTypeId(int movieTypeId) {
        this.movieTypeId = movieTypeId;
    }

    public String getMovieTypeName() {
        return movieTypeName;
    }

    public void setMovieTypeName(String movieTypeName) {
        this.movieTypeName = movieTypeName;
    }

    public int getAgeTypeId() {
        return ageTypeId;
    }

    public void setAgeTypeId(int ageTypeId) {
        this.ageTypeId = ageTypeId;
    }

    public String getAgeTypeName() {
        return ageTypeName;
    }

    public void setAgeTypeName(String ageTypeName) {
        this.ageTypeName = ageTypeName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPlayRole() {
        return playRole;
    }

    public void setPlayRole(String playRole) {
        this.playRole = playRole;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getIsTravellingExpenses() {
        return isTravellingExpenses;
    }

    public void setIsTravellingExpenses(int isTravellingExpenses) {
        this.isTravellingExpenses = isTravellingExpenses;
    }

    public String getTakeTimeStr() {
        return takeTimeStr;
    }

    public void setTakeTimeStr(String takeTimeStr) {
        this.takeTimeStr = takeTimeStr;
    }

    public String getStartingUpTimeStr() {
        return startingUpTimeStr;
    }

    public void setStartingUpTimeStr(String startingUpTimeStr) {
        this.startingUpTimeStr = startingUpTimeStr;
    }

    public String getAdvanceGroupTimeStr() {
        return advanceGroupTimeStr;
    }

    public void setAdvanceGroupTimeStr(String advanceGroupTimeStr) {
        this.advanceGroupTimeStr = advanceGroupTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getAuditioningAddress() {
        return auditioningAddress;
    }

    public void setAuditioningAddress(String auditioningAddress) {
        this.auditioningAddress = auditioningAddress;
    }

    public String getWorkingAddress() {
        return workingAddress;
    }

    public void setWorkingAddress(String workingAddress) {
        this.workingAddress = workingAddress;
    }

    public String getWorkingWelfare() {
        return workingWelfare;
    }

    public void setWorkingWelfare(String workingWelfare) {
        this.workingWelfare = workingWelfare;
    }

    public String getTourLeader() {
        return tourLeader;
    }

    public void setTourLeader(String tourLeader) {
        this.tourLeader = tourLeader;
    }

    public String getChoiceRoleTeam() {
        return choiceRoleTeam;
    }

    public void setChoiceRoleTeam(String choiceRoleTeam) {
        this.choiceRoleTeam = choiceRoleTeam;
    }

    public String getChoiceRoleDirector() {
        return choiceRoleDirector;
    }

    public void setChoiceRoleDirector(String choiceRoleDirector) {
        this.choiceRoleDirector = choiceRoleDirector;
    }

    public String getChoiceRoleDirectorPhone() {
        return choiceRoleDirectorPhone;
    }

    public void setChoiceRoleDirectorPhone(String choiceRoleDirectorPhone) {
        this.choiceRoleDirectorPhone = choiceRoleDirectorPhone;
    }

    public String getChoiceRoleDirectorWx() {
        return choiceRoleDirectorWx;
    }

    public void setChoiceRoleDirectorWx(String choiceRoleDirectorWx) {
        this.choiceRoleDirectorWx = choiceRoleDirectorWx;
    }

    public String getChoiceRoleDirectorEmal() {
        return choiceRoleDirectorEmal;
    }

    public void setChoiceRoleDirectorEmal(String choiceRoleDirectorEmal) {
        this.choiceRoleDirectorEmal = choiceRoleDirectorEmal;
    }

    public String getChoiceRoleDeputyDirector() {
        return choiceRoleDeputyDirector;
    }

    public void setChoiceRoleDeputyDirector(String choiceRoleDeputyDirector) {
        this.choiceRoleDeputyDirector = choiceRoleDeputyDirector;
    }

    public String getChoiceRoleDeputyDirectorPhone() {
        return choiceRoleDeputyDirectorPhone;
    }

    public void setChoiceRoleDeputyDirectorPhone(String choiceRoleDeputyDirectorPhone) {
        this.choiceRoleDeputyDirectorPhone = choiceRoleDeputyDirectorPhone;
    }

    public String getChoiceRoleDeputyDirectorWx() {
        return choiceRoleDeputyDirectorWx;
    }

    public void setChoiceRoleDeputyDirectorWx(String choiceRoleDeputyDirectorWx) {
        this.choiceRoleDeputyDirectorWx = choiceRoleDeputyDirectorWx;
    }
}
