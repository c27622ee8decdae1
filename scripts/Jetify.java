/*
 * Rewrites compiled classes in place so their references to old support-library classes point at
 * the AndroidX and Material ones. main walks every folder named on the command line and hands each
 * .class file's bytes to rewrite. rewrite copies the header, re-encodes the constant pool with MAP
 * applied to each UTF-8 entry, and copies everything after the pool unchanged. A file is written
 * back only when some entry changed. The new names contain no old prefix, so a second run finds
 * nothing to change.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * The served SmartRefreshLayout 2.x classes name the old support library (android.support.*), which Android's
 * build tools rewrite to AndroidX on the fly. Maven has no such step: this rewrites the class names in the
 * constant pools of the class files under the given folders, in place.
 */
public class Jetify {
    /**
     * Old and new internal-name prefixes, applied in order by plain substring replacement, so they
     * also match inside descriptors such as Landroid/support/v4/view/ViewPager;. A single class
     * must come before any package prefix that contains it: ViewPager is listed ahead of
     * android/support/v4/view/, otherwise it would become androidx/core/view/ViewPager.
     */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                // A plain loop over the stream's iterator instead of forEach, because rewrite
                // throws the checked IOException, which a lambda cannot pass on.
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] out = rewrite(Files.readAllBytes(p));
                    if (out != null) Files.write(p, out);
                }
            }
        }
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(buf);
        w.writeInt(r.readInt());
        w.writeShort(r.readUnsignedShort());
        w.writeShort(r.readUnsignedShort());
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        // Pool indexes start at 1 and stay below count, so count - 1 slots follow.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = r.readUTF(), t = s;
                    for (String[] m : MAP) t = t.replace(m[0], m[1]);
                    changed |= !t.equals(s);
                    w.writeUTF(t);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                case 5: case 6:
                    w.writeLong(r.readLong());
                    // Long and double entries take two pool slots, so the index also skips the
                    // unused second one.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant tag " + tag);
            }
        }
        if (!changed) return null;
        r.transferTo(w);
        return buf.toByteArray();
    }
}
