/*
 * Supplies fixed id-and-label lists: subjects with ids 1 to 12 and mastery levels with ids 1 to 4.
 * An id of 0 selects the whole list in id order, a known id selects a one-item list, and any other
 * id gives an empty list. Each call builds a fresh ArrayList, so callers may modify the result.
 */
package com.jalrono.student.util;

import com.jalrono.student.api.bean.ErrorBookSubjectInfo;
import com.jalrono.student.api.bean.MasterInfo;

import java.util.ArrayList;
import java.util.List;

public class AppConfigUtil {

    /**
     * Returns ErrorBookSubjectInfo objects built only from the ids and labels hard-coded below;
     * nothing is read from storage or the network.
     */
    public static List<ErrorBookSubjectInfo> getSubjectList(int subject_id) {
        List<ErrorBookSubjectInfo> subject_list = new ArrayList<>();
        // 0 means all: getSubjectList(0) returns all 12 entries, ids 1 through 12. Each label is
        // written twice, here and in the switch, so renaming one means changing both places.
        if (subject_id == 0) {
            subject_list.add(new ErrorBookSubjectInfo(1,"语文"));
            subject_list.add(new ErrorBookSubjectInfo(2,"英语"));
            subject_list.add(new ErrorBookSubjectInfo(3,"数学"));
            subject_list.add(new ErrorBookSubjectInfo(4,"物理"));
            subject_list.add(new ErrorBookSubjectInfo(5,"化学"));
            subject_list.add(new ErrorBookSubjectInfo(6,"生物"));
            subject_list.add(new ErrorBookSubjectInfo(7,"政治"));
            subject_list.add(new ErrorBookSubjectInfo(8,"历史"));
            subject_list.add(new ErrorBookSubjectInfo(9,"地理"));
            subject_list.add(new ErrorBookSubjectInfo(10,"信息技术"));
            subject_list.add(new ErrorBookSubjectInfo(11,"科学"));
            subject_list.add(new ErrorBookSubjectInfo(12,"历史与社会"));
        } else {
            // getSubjectList(3) returns just the entry with id 3; 13 or -1 match no case and
            // return an empty, non-null list.
            switch (subject_id) {
                case 1:
                    subject_list.add(new ErrorBookSubjectInfo(1,"语文"));
                    break;
                case 2:
                    subject_list.add(new ErrorBookSubjectInfo(2,"英语"));
                    break;
                case 3:
                    subject_list.add(new ErrorBookSubjectInfo(3,"数学"));
                    break;
                case 4:
                    subject_list.add(new ErrorBookSubjectInfo(4,"物理"));
                    break;
                case 5:
                    subject_list.add(new ErrorBookSubjectInfo(5,"化学"));
                    break;
                case 6:
                    subject_list.add(new ErrorBookSubjectInfo(6,"生物"));
                    break;
                case 7:
                    subject_list.add(new ErrorBookSubjectInfo(7,"政治"));
                    break;
                case 8:
                    subject_list.add(new ErrorBookSubjectInfo(8,"历史"));
                    break;
                case 9:
                    subject_list.add(new ErrorBookSubjectInfo(9,"地理"));
                    break;
                case 10:
                    subject_list.add(new ErrorBookSubjectInfo(10,"信息技术"));
                    break;
                case 11:
                    subject_list.add(new ErrorBookSubjectInfo(11,"科学"));
                    break;
                case 12:
                    subject_list.add(new ErrorBookSubjectInfo(12,"历史与社会"));
                    break;
            }

        }
        return subject_list;
    }

    public static List<MasterInfo> getMasterList(int master_id) {
        List<MasterInfo> master_list = new ArrayList<>();
        // getMasterList(0) returns all four levels in ascending id order. The labels are repeated
        // in the switch below and must be kept in step with it.
        if (master_id == 0) {
            master_list.add(new MasterInfo(1,"不懂"));
            master_list.add(new MasterInfo(2,"略懂"));
            master_list.add(new MasterInfo(3,"基本懂"));
            master_list.add(new MasterInfo(4,"完全懂"));
        } else {
            // getMasterList(2) returns one entry; 5, -1 or any id outside 1 to 4 returns an empty
            // list.
            switch (master_id) {
                case 1:
                    master_list.add(new MasterInfo(1,"不懂"));
                    break;
                case 2:
                    master_list.add(new MasterInfo(2,"略懂"));
                    break;
                case 3:
                    master_list.add(new MasterInfo(3,"基本懂"));
                    break;
                case 4:
                    master_list.add(new MasterInfo(4,"完全懂"));
                    break;
            }

        }
        return master_list;
    }
}
