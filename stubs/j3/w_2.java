package j3;

/**
 * Stand-in for a Play-services marker type that the library does not make public: it only tells
 * u_2.a_2's constructor apart, and no instance is ever made.
 */
final class w_2 {
    private w_2() {
    }
}
