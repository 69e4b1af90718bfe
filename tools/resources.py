#!/usr/bin/env python3
"""Build step: the app's resources and every R class, with Debian's aapt (aapt1).

Run by pom.xml in generate-sources: tools/resources.py TARGET_DIR BASEDIR FRAMEWORK_RES
1. Copies each unpacked AAR's res/ (TARGET/aar/NAME/res) into TARGET/aar-res/NAME in the form
   aapt1 reads: <id> tags become <item type="id">, <macro>s are put in at their uses, attributes
   that the framework package does not know are dropped, repeated attributes are dropped, and
   folders for API 30 and later are left out.
2. Packages src/main/res with those into TARGET/resources.ap_ (the package Robolectric loads)
   and writes the symbol table TARGET/r-symbols/R.txt.
3. Writes R.java for the manifest's package (every symbol), for each AAR's package (the
   symbols of its R.txt) and for each package of this project whose code uses an R (the
   symbols that the project's code and stubs/ name), all with the ids of the one merged table.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.sax.saxutils import escape

TARGET, BASEDIR, FRAMEWORK = sys.argv[1:4]
AAR = os.path.join(TARGET, 'aar')
OUT_RES = os.path.join(TARGET, 'aar-res')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
SYMBOLS = os.path.join(TARGET, 'r-symbols')
SOURCES = [os.path.join(BASEDIR, 'src', 'main', 'java'), os.path.join(BASEDIR, 'stubs')]
# Packages whose R classes are written by hand in the first commit (top-level R$x classes).
HAND_WRITTEN_R = {'com.belmerix.materialcolors', 'com.belmerix.apprating.lib'}
# Short names that two of the project's packages give to different resources: in the package
# named here, the field takes the id of the resource given (the other package keeps the name).
OWN_NAMES = {'com.belmerix.spoco.lib': {('layout', 'z'): 'spoco_paragraph', ('layout', 'B'): 'spoco_list_entry'},
             'com.belmerix.news.lib': {('layout', 'x'): 'activity_jobs_main_header_item',
                                       ('layout', 'w'): 'activity_jobs_main_button_item'}}


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', dump))


KNOWN = framework_attrs()


def macros_of(res):
    found = {}
    for values in os.listdir(res):
        if not values.startswith('values'):
            continue
        for name in os.listdir(os.path.join(res, values)):
            text = open(os.path.join(res, values, name), encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                found[m.group(1)] = m.group(2).strip()
    return found


def fix_text(text, macros, is_values):
    # Macros are put in where they are used (a macro may name another macro).
    for _ in range(3):
        text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    # Attributes newer than the framework package: dropped from XML files and from styles.
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in KNOWN else '', text)
    if not is_values:
        text = text.replace('"@id/', '"@+id/')  # aapt1 reads ids in order: forward uses declare them
    if is_values:
        text = re.sub(r'<macro name="[^"]+">.*?</macro>\s*', '', text, flags=re.S)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                      lambda m: m.group(0) if m.group(1) in KNOWN else '', text, flags=re.S)
        text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                      lambda m: m.group(0) if m.group(1) in KNOWN else '', text)
        # aapt1 takes a fraction only where the format says so.
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
    return text


def dedupe_styleable(m):
    seen = set()
    out = []
    for part in re.split(r'(<attr\b[^>]*?(?:/>|>.*?</attr>))', m.group(0), flags=re.S):
        name = re.match(r'<attr name="([^"]+)"', part)
        if name:
            if name.group(1) in seen:
                continue
            seen.add(name.group(1))
        out.append(part)
    return ''.join(out)


def copy_library_res(name):
    src = os.path.join(AAR, name, 'res')
    dst = os.path.join(OUT_RES, name)
    if os.path.isdir(dst):
        return dst
    macros = macros_of(src)
    os.makedirs(dst)
    for folder in os.listdir(src):
        if re.search(r'-v(3\d)\b', folder):
            continue  # qualifiers past the framework package's API 29
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, f)
            d = os.path.join(dst, folder, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                open(d, 'w', encoding='utf-8').write(fix_text(text, macros, folder.startswith('values')))
            else:
                shutil.copyfile(s, d)
    return dst


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines by (type, name); styleable index lines are keyed by their own name."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries, symbols):
    by_type = {}
    for key in sorted(entries):
        if key in symbols:
            by_type.setdefault(key[0], []).append((key[1],) + symbols[key])
    lines = ['/* Written by tools/resources.py from the merged resource table. */',
             'package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for name, jtype, value in by_type[rtype]:
            if jtype == 'int[]':
                value = 'new int[] ' + value
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(R_SRC, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def styleable_keys(symbols, names):
    """A styleable array and each of its index fields."""
    keys = set()
    for name in names:
        keys.add(('styleable', name))
        keys.update(k for k in symbols if k[0] == 'styleable' and k[1].startswith(name + '_'))
    return keys


def with_dropped_attrs(own, symbols):
    """A library's code still reads the index fields of the android: attributes that step 1
    dropped (newer than the framework package). They get an attribute id 0 at the front of their
    styleable array, which no XML or style sets, so the library finds them unset."""
    arrays = sorted((k[1] for k in own if k[0] == 'styleable' and own[k][0] == 'int[]'), key=len, reverse=True)
    missing = {}
    for key in own:
        if key[0] == 'styleable' and own[key][0] == 'int' and key not in symbols:
            array = next((a for a in arrays if key[1].startswith(a + '_') and ('styleable', a) in symbols), None)
            if array:
                missing.setdefault(array, []).append(key)
    table = dict(symbols)
    for array, keys in missing.items():
        ids = symbols[('styleable', array)][1].strip('{} ')
        table[('styleable', array)] = ('int[]', '{ %s }' % ', '.join(['0'] * len(keys) + ([ids] if ids else [])))
        for k in styleable_keys(symbols, [array]) - {('styleable', array)}:
            table[k] = ('int', str(int(symbols[k][1]) + len(keys)))
        for i, k in enumerate(sorted(keys)):
            table[k] = ('int', str(i))
    return table, {k for keys in missing.values() for k in keys}


def project_r_uses():
    """(package of the R, {(type, name)}) for every R that the project's code names."""
    uses = {}
    pattern = re.compile(r'(?<![\w.])(?:([a-z][\w.]*)\.)?R[.$](\w+)\.(\w+)')
    for root, _, files in (walk for folder in SOURCES for walk in os.walk(folder)):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            text = open(os.path.join(root, f), encoding='utf-8').read()
            pkg = re.search(r'^package ([\w.]+)', text, re.M)
            pkg = pkg.group(1) if pkg else ''
            imported = re.search(r'^import ([\w.]+)\.R\b', text, re.M)
            for m in pattern.finditer(text):
                owner = m.group(1) or (imported.group(1) if imported else pkg)
                if owner == 'android':
                    continue
                uses.setdefault(owner, set()).add((m.group(2), m.group(3)))
            for m in re.finditer(r'^import ([\w.]+)\.R\$(\w+)', text, re.M):
                uses.setdefault(m.group(1), set())
            # Kotlin holders that alias an R class: `import p.R.id as ViewIds`, used as ViewIds.x
            for m in re.finditer(r'^import ([\w.]+)\.R\.(\w+) as (\w+)', text, re.M):
                names = re.findall(r'(?<![\w.])' + m.group(3) + r'\.(\w+)', text)
                uses.setdefault(m.group(1), set()).update((m.group(2), n) for n in names)
    return uses


def main():
    libraries = sorted(d for d in os.listdir(AAR) if os.path.isdir(os.path.join(AAR, d, 'res')))
    res_dirs = [copy_library_res(name) for name in libraries]
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(SYMBOLS, exist_ok=True)
    manifest = os.path.join(BASEDIR, 'src', 'main', 'AndroidManifest.xml')
    command = ['aapt', 'package', '-f', '--auto-add-overlay', '--non-constant-id',
               '-M', manifest, '-S', os.path.join(BASEDIR, 'src', 'main', 'res')]
    for d in res_dirs:
        command += ['-S', d]
    assets = os.path.join(BASEDIR, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', FRAMEWORK, '-m', '-J', SYMBOLS, '--output-text-symbols', SYMBOLS, '-F', os.path.join(TARGET, 'resources.ap_')]
    result = subprocess.run(command, capture_output=True, text=True)
    errors = [l for l in result.stderr.splitlines() if 'error' in l.lower()]
    if result.returncode != 0:
        sys.stderr.write('\n'.join(errors or result.stderr.splitlines()[-40:]) + '\n')
        sys.exit(result.returncode)
    symbols = read_symbols(os.path.join(SYMBOLS, 'R.txt'))
    app_package = manifest_package(manifest)
    write_r(app_package, set(symbols), symbols)
    written = {app_package}
    for name in libraries:
        package = manifest_package(os.path.join(AAR, name, 'AndroidManifest.xml'))
        r_txt = os.path.join(AAR, name, 'R.txt')
        if not package or package in written:
            continue
        keys = set()
        table = symbols
        if os.path.exists(r_txt):
            own = read_symbols(r_txt)
            keys = {k for k in own if k[0] != 'styleable'}
            keys |= styleable_keys(symbols, [k[1] for k in own if k[0] == 'styleable' and own[k][0] == 'int[]'])
            table, added = with_dropped_attrs(own, symbols)
            keys |= added
        write_r(package, keys, table)
        written.add(package)
    for package, keys in project_r_uses().items():
        if package in written or package in HAND_WRITTEN_R:
            continue
        keys = set(keys) | styleable_keys(symbols, [k[1] for k in keys if k[0] == 'styleable'])
        own = {k: symbols[(k[0], name)] for k, name in OWN_NAMES.get(package, {}).items()}
        write_r(package, keys, {**symbols, **own})
        written.add(package)


main()
