// Stand-in for Firebase Remote Config's settings under the name the app calls (not served here);
// b_2 is its builder and c() builds.
package f5;

public class m_2 {
    public static class b_2 {
        public m_2 c() {
            return new m_2();
        }
    }
}
