/*
 * Callback contract for a screen that shows contact lookups: the address book of teaching classes,
 * a head teacher's classes, the school's teachers, and the class-teacher check. Each of the four
 * lookups has one success method that takes the parsed protocol object and one failure method that
 * takes a message string.
 */
package com.quararex.diandians.newProject.moudle.contact.presenter.view;

import com.quararex.diandians.newProject.http.base.view.IBaseView;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ContactManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ISClassTeacherProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;

import java.util.List;

public interface IContactView extends IBaseView{

    void getTeacherAddressBookListSuccess(List<TeacherClassProtocol> list);

    void getTeacherAddressBookListFailure(String message);

    void getHeadTeacherClassQuerySuccess(ClassListProtocol data);

    void getHeadTeacherClassQueryFailure(String message);

    void getSchoolTeacherQuerySuccess(ContactManProtocol data);

    void getSchoolTeacherQueryFailure(String message);

    /**
     * The object passed here has its own success flag and code, so this method being called does
     * not by itself mean that flag is true.
     */
    void iSClassTeacherSuccess(ISClassTeacherProtocol data);

    void iSClassTeacherFailure(String message);
}
