#!/usr/bin/env python3
"""Makes the unpacked library res readable by Debian's aapt v1 (rewrites only target/unpacked).

- `<id name="x"/>` in values XML becomes `<item type="id" name="x"/>`.
- An <attr> already defined (with a format or enum/flag values) in an earlier -S directory is kept
  as a plain reference inside <declare-styleable> and dropped at top level, since aapt v1 refuses
  a second definition.
"""
import glob, os, re, sys

ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
NAME = re.compile(r'\bname="([^"]+)"')
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)


def defines(extra, body):
    return 'format=' in extra or bool(body and body.strip())


def main(dirs):
    seen = set()
    for index, res in enumerate(dirs):
        own = index > 0
        for path in sorted(glob.glob(os.path.join(res, 'values*', '*.xml'))):
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            spans = [m.span() for m in STYLEABLE.finditer(new)]
            defined_here = set()

            def fix(m):
                extra, body = m.group(1), m.group(3)
                name = NAME.search(extra).group(1)
                if name.startswith('android:') or not defines(extra, body):
                    return m.group(0)
                if name in seen:
                    inside = any(a <= m.start() < b for a, b in spans)
                    return '<attr name="%s"/>' % name if inside else ''
                defined_here.add(name)
                return m.group(0)

            new = ATTR.sub(fix, new)
            seen |= defined_here
            if new != text and own:
                open(path, 'w', encoding='utf-8').write(new)


if __name__ == '__main__':
    main(sys.argv[1:])
