/*
 * Wraps one Income object, reached through getIncome and setIncome.
 */
package com.pelrotia.matchmaker.bean;

public class MyAccountInfo {


    /**
     * income : {"balance":150,"today_withdraw":0,"remainder_withdraw":150}
     */

    private Income income;

    /**
     * Returns null until an Income has been assigned.
     */
    public Income getIncome() {
        return income;
    }

    public void setIncome(Income income) {
        this.income = income;
    }

    /**
     * Balance is an int while both withdraw amounts are strings. With the sample above, getBalance
     * returns 150, while getToday_withdraw returns the text "0", which needs parsing before any
     * arithmetic.
     */
    public static class Income {
        /**
         * balance : 150
         * today_withdraw : 0
         * remainder_withdraw : 150
         */

        private int balance;
        private String today_withdraw;
        private String remainder_withdraw;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public String getToday_withdraw() {
            return today_withdraw;
        }

        public void setToday_withdraw(String today_withdraw) {
            this.today_withdraw = today_withdraw;
        }

        public String getRemainder_withdraw() {
            return remainder_withdraw;
        }

        public void setRemainder_withdraw(String remainder_withdraw) {
            this.remainder_withdraw = remainder_withdraw;
        }
    }
}
