package com.talsavex.uncompress.bean;

/**
 * One step of the sign-in track: state 1 done, 0 next to earn, -1 later; number is the gold it pays.
 */
public class StepBean {
    private int state;
    private int number;

    public StepBean(int state, int number) {
        this.state = state;
        this.number = number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
