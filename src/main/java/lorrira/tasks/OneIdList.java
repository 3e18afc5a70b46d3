package lorrira.tasks;

import java.util.ArrayList;

class OneIdList extends ArrayList<Integer> {

    private static int[] ids;

    static {
        initIds();
    }

    OneIdList() {
        add(ids[0]);
    }

    private static void initIds() {
        ids = new int[1];
        ids[0] = 7937;
    }
}
