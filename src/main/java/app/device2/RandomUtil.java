package app.device2;

import java.util.Random;

public final class RandomUtil {
    public static final Random random = new Random();
}
