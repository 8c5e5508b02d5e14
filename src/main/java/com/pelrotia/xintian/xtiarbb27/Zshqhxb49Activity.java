/*
 * An Android activity whose only lifecycle work is inflating one layout in onCreate. The other
 * members are standalone helpers that share no fields, and none of them is called from onCreate or
 * from another member. They fall into five kinds: static methods that print a fixed greeting,
 * methods that read the system clock and report which way it moved, methods that throw a checked
 * exception and rethrow it wrapped, methods that return a new Date, and empty counted loops. No
 * call order is needed between any of them.
 */
package com.pelrotia.xintian.xtiarbb27;

import android.app.Activity;
import android.os.Bundle;

import com.pelrotia.xintian.R;

import java.util.Date;

public class Zshqhxb49Activity extends Activity {
    /**
     * Ignores args entirely and writes one fixed line to System.out on every call. printHello2
     * through printHello11 below have the same body and behave the same way.
     */
    public static void printHello1(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello2(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello3(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello4(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello5(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello6(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello7(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello8(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello9(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello10(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello11(String[] args) {
        System.out.println("Hello");
    }


    /**
     * Takes one clock reading, then takes a new reading for each later comparison, so the branch
     * chosen depends on time passing between separate reads. For example, with past=1000, a second
     * read of 1000 fails the less-than test, and a third read of 1001 then fails the equality
     * test, so the method prints the "moving forward" line.
     */
    void checkTimeDirection1() {
        long past = System.currentTimeMillis();

        // This is true only if the wall clock stepped backward between the two reads, which
        // currentTimeMillis allows because it follows the adjustable system clock.
        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: the caller always gets a RuntimeException whose cause is the checked
     * Exception with message "Failed". Wrapping it lets the method throw without declaring a
     * throws clause.
     */
    void failWithWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a separate mutable Date set to the moment of construction, so a caller can
     * change its copy without affecting the Date any other call returned.
     */
    Date getCurrentDate1() {
        return new Date();
    }



    /**
     * Same two-read, then three-read clock comparison as checkTimeDirection1, with the same
     * outputs.
     */
    void checkTimeDirection2() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a fresh Date for the current instant, like getCurrentDate1.
     */
    Date getCurrentDate2() {
        return new Date();
    }



    /**
     * Same wrap-and-rethrow as failWithWrapped1, so every call ends in a RuntimeException.
     */
    void failWithWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate3() {
        return new Date();
    }



    Date getCurrentDate4() {
        return new Date();
    }

    Date getCurrentDate5() {
        return new Date();
    }

    Date getCurrentDate6() {
        return new Date();
    }



    void failWithWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * The backward branch is reached only if the system clock is set back between the first two
     * reads.
     */
    void checkTimeDirection3() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }



    void failWithWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate7() {
        return new Date();
    }



    void checkTimeDirection4() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCurrentDate8() {
        return new Date();
    }



    void checkTimeDirection5() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    void checkTimeDirection6() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * super.onCreate must run before anything else, because the Activity base class throws if a
     * subclass skips it. setContentView then inflates the generated layout resource as this
     * screen's view tree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xintian_com_pelrotia_xintian_xtiarbb27_activity_zshqhxb49);
    }


    /**
     * Each branch test makes its own clock call, so "stood still" needs the third read to equal
     * past exactly.
     */
    void checkTimeDirection7() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    void checkTimeDirection8() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCurrentDate9() {
        return new Date();
    }


    void checkTimeDirection9() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * The checked exception is caught at once and always leaves as an unchecked wrapper around it.
     */
    void failWithWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    void failWithWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    void checkTimeDirection10() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithWrapped8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    void failWithWrapped9() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    void failWithWrapped10() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Same clock comparison as the earlier checkTimeDirection methods; it keeps no state between
     * calls.
     */
    void checkTimeDirection11() {
        long past = System.currentTimeMillis();

        boolean futureTime = (System.currentTimeMillis() < past);
        if (futureTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == past) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithWrapped11() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * The caller can recover the original "Failed" exception through getCause on the
     * RuntimeException it receives.
     */
    void failWithWrapped12() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate10() {
        return new Date();
    }

    Date getCurrentDate11() {
        return new Date();
    }

    /**
     * Every getCurrentDate method returns a new instance, so two results are never the same
     * object.
     */
    Date getCurrentDate12() {
        return new Date();
    }



    /**
     * Counts i from 0 to 9 with an empty body, so it has no side effect and returns nothing.
     */
    void spinLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty ten-step loop as spinLoop1.
     */
    void spinLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
