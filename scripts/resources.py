#!/usr/bin/env python3
"""The resource step of the build, run by Maven in generate-sources.

1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes), so javac and surefire see them with nothing else to set.
2. Copies each AAR's res/ rewritten into a form Debian's aapt 1 accepts.
3. Writes src/main/res/values/public.xml: the ids of the first commit's R classes
   (com.module.src.R, com.ralrevio.sdk.jdmpmain.R) pinned for every resource res/ holds.
4. Runs aapt: one R.java for the app's package, for each R package the code imports and for
   each library, and the resources apk.
5. Writes com/android/tools/test_config.properties, where Robolectric finds the manifest and
   the resources apk.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MAIN = os.path.join(ROOT, "src", "main")
RES = os.path.join(MAIN, "res")
MANIFEST = os.path.join(MAIN, "AndroidManifest.xml")
ASSETS = os.path.join(MAIN, "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R packages the app's code imports; aapt writes each of them in full.
APP_R_PACKAGES = [
    "com.module.common", "com.module.login", "com.module.device.add", "com.module.device.list",
    "com.module.device.settings", "com.module.display", "com.module.notification",
    "com.module.personal", "com.module.map",
]
# R classes that the first commit holds: their ids are pinned, and aapt must not write them.
FIRST_COMMIT_R = [
    os.path.join(MAIN, "java", "com", "module", "src", "R.java"),
    os.path.join(MAIN, "java", "com", "ralrevio", "sdk", "jdmpmain", "R.java"),
]


def aar_names(folder):
    if not os.path.isdir(folder):
        return []
    return sorted(f for f in os.listdir(folder) if f.endswith(".aar"))


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name == "module-info.class" or name.startswith("META-INF/versions/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = jar.read(entry)
            if name.endswith(".class") and b"android/support/" in data:
                data = jetify(data)
            with open(out, "wb") as f:
                f.write(data)


# Some served AARs (SmartRefreshLayout 2.x) are built against the old support library; their
# class references are moved to the AndroidX classes the build has, as Gradle's jetifier does.
SUPPORT_TO_ANDROIDX = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
]


def jetify(data):
    """Rewrites the class file's UTF-8 constants that name support-library classes."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    return bytes(out)


def unpack_classes(aar, dest, stamp_dir):
    stamp = os.path.join(stamp_dir, os.path.basename(aar) + ".jetified")
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unpack_jar(z.read(name), dest)
    os.makedirs(stamp_dir, exist_ok=True)
    open(stamp, "w").close()


MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>\s*\n?')
ANDROID_ATTR = re.compile(r'<attr ([^>]*)name="(android:[^"]+)"([^>]*)/>')


def rewrite_values(text, macros):
    text = MACRO.sub("\n", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        return ANDROID_ATTR.sub(lambda a: '<attr name="%s"/>' % a.group(2), m.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def read_res(aar):
    """The AAR's res/ files by path, and the macros they define."""
    files = {}
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name.startswith("res/") and not name.endswith("/"):
                files[name[4:]] = z.read(name)
    macros = {}
    for data in files.values():
        for m in MACRO.finditer(data.decode("utf-8", "replace")):
            macros[m.group(1)] = m.group(2)
    return files, macros


def write_res(files, macros, dest):
    for rel, data in files.items():
        folder = rel.split("/")[0]
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            continue
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if rel.endswith(".xml"):
            text = data.decode("utf-8")
            if folder.startswith("values"):
                text = rewrite_values(text, macros)
            else:
                for name, value in macros.items():
                    text = text.replace("@macro/" + name, value)
                text = text.replace('"@id/', '"@+id/')
            data = text.encode("utf-8")
        with open(out, "wb") as f:
            f.write(data)


def manifest_package(aar):
    with zipfile.ZipFile(aar) as z:
        text = z.read("AndroidManifest.xml").decode("utf-8", "replace")
        r_txt = z.read("R.txt").decode("utf-8", "replace").strip() if "R.txt" in z.namelist() else ""
    m = re.search(r'package="([^"]+)"', text)
    return (m.group(1) if m else None), bool(r_txt)


def first_commit_ids():
    ids = {}
    for path in FIRST_COMMIT_R:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+) \{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
                continue
            m = re.search(r"int (\w+)\s*=\s*(\w+);", line)
            if m:
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "attr": "attr", "drawable": "drawable",
              "fraction": "fraction"}


def app_resources():
    """(type, name) of every resource src/main/res holds, and the ids only layouts declare."""
    held, layout_ids = set(), set()
    for folder in sorted(os.listdir(RES)) if os.path.isdir(RES) else []:
        path = os.path.join(RES, folder)
        kind = folder.split("-")[0]
        for f in sorted(os.listdir(path)):
            full = os.path.join(path, f)
            if kind == "values":
                if f == "public.xml":
                    continue
                for el in ET.parse(full).getroot():
                    name = el.get("name")
                    if el.tag == "item" and el.get("type"):
                        held.add((el.get("type"), name))
                    elif el.tag in VALUE_TAGS:
                        t = VALUE_TAGS[el.tag]
                        held.add((t, name.replace(".", "_") if t == "style" else name))
                    elif el.tag == "declare-styleable":
                        for attr in el.findall("attr"):
                            if not attr.get("name").startswith("android:") and attr.get("format"):
                                held.add(("attr", attr.get("name")))
                continue
            held.add((kind, f.split(".")[0]))
            if f.endswith(".xml"):
                for name in re.findall(r'"@\+id/(\w+)"', open(full, encoding="utf-8").read()):
                    layout_ids.add(name)
    return held, layout_ids


def style_names():
    names = {}
    if os.path.isdir(RES):
        for folder in os.listdir(RES):
            if folder.split("-")[0] != "values":
                continue
            for f in os.listdir(os.path.join(RES, folder)):
                if f == "public.xml":
                    continue
                for el in ET.parse(os.path.join(RES, folder, f)).getroot():
                    if el.tag == "style":
                        names[el.get("name").replace(".", "_")] = el.get("name")
    return names


def write_public_xml():
    ids = first_commit_ids()
    held, layout_ids = app_resources()
    declared_ids = {n for (t, n) in held if t == "id"}
    styles = style_names()
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by scripts/resources.py: the ids of com.module.src.R and",
             "     com.ralrevio.sdk.jdmpmain.R, pinned for every resource res/ holds. -->",
             "<resources>"]
    for name in sorted(layout_ids - declared_ids):
        if ("id", name) in ids:
            lines.append('    <item type="id" name="%s"/>' % name)
    for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if kind == "id":
            present = name in declared_ids or name in layout_ids
        else:
            present = (kind, name) in held
        if not present:
            continue
        if kind == "style":
            name = styles[name]
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append("</resources>")
    text = "\n".join(lines) + "\n"
    path = os.path.join(RES, "values", "public.xml")
    old = open(path, encoding="utf-8").read() if os.path.exists(path) else None
    if old != text:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    main_aars = aar_names(os.path.join(TARGET, "aar", "main"))
    test_aars = [a for a in aar_names(os.path.join(TARGET, "aar", "test")) if a not in main_aars]
    for a in main_aars:
        unpack_classes(os.path.join(TARGET, "aar", "main", a), os.path.join(TARGET, "classes"),
                       os.path.join(TARGET, "aar-stamps", "main"))
    for a in test_aars:
        unpack_classes(os.path.join(TARGET, "aar", "test", a), os.path.join(TARGET, "test-classes"),
                       os.path.join(TARGET, "aar-stamps", "test"))

    res_root = os.path.join(TARGET, "aar-res")
    packages, res_dirs, all_files, macros = [], [], [], {}
    for a in main_aars:
        aar = os.path.join(TARGET, "aar", "main", a)
        package, has_r = manifest_package(aar)
        if has_r and package and package not in packages:
            packages.append(package)
        files, found = read_res(aar)
        macros.update(found)
        if files:
            all_files.append((a, files))
    shutil.rmtree(res_root, ignore_errors=True)
    for a, files in all_files:
        dest = os.path.join(res_root, a[:-4])
        write_res(files, macros, dest)
        res_dirs.append(dest)

    write_public_xml()

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", RES]
    for d in res_dirs:
        cmd += ["-S", os.path.join(d)]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--extra-packages", ":".join(APP_R_PACKAGES + packages), "-J", gen, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.jalmedor.dmp\n")


if __name__ == "__main__":
    main()
