/*
 * Holds only a nested enum naming a cast person's role: actor or director.
 */
package com.tornerix.android.tv.bean;

// A person in a video's cast row.
public class CastMember {

    // What the person did in the video: an actor's works are movies, others' dramas.
    public enum CastType {
        ACTOR, DIRECTOR
    }
}
