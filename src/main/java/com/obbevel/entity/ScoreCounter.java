/*
 * Tallies scoring events by size and sums them into a total; the spawner also reads count10 to set
 * the scroll speed.
 */
package com.obbevel.entity;

public class ScoreCounter {
    private int count10;
    private int count20;
    private int count40;
    private int count60;
    public ScoreCounter(){
        count10 = 0;
        count20 = 0;
        count40 = 0;
        count60 = 0;
    }
    public int getCount10(){ return count10; }
    void record(int n){
        // Amounts other than 10, 20, 40 or 60 are ignored.
        if(n==10) count10++;
        else if(n==20) { count20++; }
        else if(n==40) { count40++; }
        else if(n==60) { count60++; }
    }
    public int getCount20(){ return count20; }
    public int getCount40(){ return count40; }
    public int getCount60(){ return count60; }

    public int getScore(){
        // For example, three barrier passes and one 40-point coin give 70.
        int total = 0;
        total += count10 * 10;
        total += count20 * 20;
        total += count40 * 40;
        total += count60 * 60;
        return total;
    }
}
