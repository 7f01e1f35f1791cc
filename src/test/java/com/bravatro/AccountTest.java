package com.bravatro;

import static org.junit.Assert.assertEquals;

import com.bravatro.Utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    @Test
    public void studentLogsInToTheMainTabs() {
        MainActivity main = login("450102198503120011", "123456", MainActivity.class);
        assertEquals("1001", SpUtils.get(RuntimeEnvironment.getApplication(), "StuId", ""));
        idleUntil(() -> texts(main.getWindow().getDecorView()).contains("本月"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
