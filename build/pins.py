#!/usr/bin/env python3
"""Writes the generated part of src/main/res/values/public.xml: the ids of the committed
com.ixdavo.lib_sdk.R and me.dm7.barcodescanner.zxing.R, for each of their resources that the
app's res/ (or an unpacked AAR's res/ under target/aar) defines. Attrs are left out: aapt makes
attr the first type (0x7f01) and stops on any other type id for it. The hand-kept pins of numeric id
literals in the code stay between the HAND markers."""
import glob, os, re
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
RS = ['src/main/java/com/ixdavo/lib_sdk/R.java', 'src/main/java/me/dm7/barcodescanner/zxing/R.java']
defined = set()
res_dirs = ['src/main/res'] + glob.glob('target/aar/*/res')
for rd in res_dirs:
    for f in glob.glob(rd + '/values*/*.xml'):
        if f.endswith('/public.xml'):
            continue
        text = open(f, encoding='utf-8').read()
        for m in re.finditer(r'<(string|color|integer|attr|dimen|bool|array|string-array|integer-array|style|plurals)\s+name="([^"]+)"', text):
            t = {'string-array': 'array', 'integer-array': 'array'}.get(m.group(1), m.group(1))
            defined.add((t, m.group(2)))
        for m in re.finditer(r'<attr\s[^>]*?name="([^"]+)"', text):
            defined.add(('attr', m.group(1)))
        for m in re.finditer(r'<item\s+[^>]*?type="([^"]+)"[^>]*?name="([^"]+)"|<item\s+[^>]*?name="([^"]+)"[^>]*?type="([^"]+)"', text):
            if m.group(1):
                defined.add((m.group(1), m.group(2)))
            else:
                defined.add((m.group(4), m.group(3)))
    for f in glob.glob(rd + '/*/*'):
        d = os.path.basename(os.path.dirname(f)).split('-')[0]
        if d != 'values':
            defined.add((d, os.path.splitext(os.path.basename(f))[0].split('.')[0]))
pins = {}
for r in RS:
    kind = None
    for line in open(r, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+) = (\d+);', line)
        if m and kind not in ('styleable', 'attr') and (kind, m.group(1)) in defined:
            pins[(kind, m.group(1))] = int(m.group(2))
path = 'src/main/res/values/public.xml'
hand = ''
if os.path.exists(path):
    t = open(path, encoding='utf-8').read()
    m = re.search(r'    <!-- HAND -->\n(.*?)    <!-- /HAND -->\n', t, re.S)
    if m:
        hand = m.group(1)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>',
         '    <!-- ids of com.ixdavo.lib_sdk.R and me.dm7.barcodescanner.zxing.R (build/pins.py) -->']
for (kind, name), v in sorted(pins.items(), key=lambda kv: kv[1]):
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, v))
lines.append('    <!-- numeric id literals in the code -->')
lines.append('    <!-- HAND -->')
out = '\n'.join(lines) + '\n' + hand + '    <!-- /HAND -->\n</resources>\n'
open(path, 'w', encoding='utf-8').write(out)
print(len(pins), 'generated pins')
